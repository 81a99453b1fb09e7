/*
 * OkHttp interceptor that lets each request proceed, logs a few status codes, and on 401 posts
 * TokenExpiredTask to the main looper. When enabled, handleErrorBody inspects the response. A
 * successful JSON body is read as text; the pair code 500 with msg "未知异常" raises a red indefinite
 * Snackbar, or a toast without a usable activity, and a rebuilt body is returned. Failed responses
 * with 404 or 403 raise the same kind of alert. Exceptions inside this handling are printed and a
 * response is still returned, so only proceed itself can fail the call.
 */
package app.net;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.manager.ActivityStack;

import app.bus.AppExecutors;
import app.common.res.ResourceHelper;
import app.util2.LogUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;

public final class HttpErrorInterceptor implements Interceptor {

    /**
     * Created on the first 401 and reused for later ones.
     */
    public Handler mainHandler;
    public final String logTag;
    /**
     * When false, handleErrorBody returns null at once, leaving only the status logging and the
     * 401 task.
     */
    public final boolean enabled;

    public HttpErrorInterceptor(String logTag, boolean enabled) {
        // A null or empty tag falls back to "LrsHttpClient".
        this.logTag = TextUtils.isEmpty(logTag) ? "LrsHttpClient" : logTag;
        this.enabled = enabled;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain gi = chain;
        Request request = gi.request();
        // Exceptions from proceed are outside both try blocks and reach the caller.
        Response response = gi.proceed(request);
        Response copy;
        int code;
        try {
            // The copy carries the same body as response, so reading it in handleErrorBody
            // consumes the original's; that is why a new body is built back into response below.
            copy = response.newBuilder().build();
            code = copy.code();
        } catch (Exception e) {
            e.printStackTrace();
            // If the copy cannot be built, the response comes back untouched, with no logging or
            // body handling.
            return response;
        }
        try {
            // Only 401 does more than log: every 401 posts another TokenExpiredTask.
            if (code == 201) {
                LogUtils.info("请求连接已创建", logTag);
            } else if (code == 401) {
                LogUtils.info("令牌非法", logTag);
                if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new TokenExpiredTask(this));
            } else if (code == 403) {
                LogUtils.info("禁止访问", logTag);
            } else if (code == 404) {
                LogUtils.info("请求地址不存在", logTag);
            }

            // Null means nothing was read (disabled, no body, not JSON, or an error status), so
            // the response is kept as it is.
            ResponseBody body = handleErrorBody(copy);
            if (body != null) {
                Response.Builder builder = response.newBuilder();
                builder.body(body);
                response = builder.build();
            }
        } catch (Exception e) {
            // The response returned is whichever one was last built before the failure.
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Returns a replacement body only for successful responses whose body has JSON media type;
     * every other path returns null.
     */
    public final ResponseBody handleErrorBody(Response response) throws IOException, JSONException {
        if (!enabled) return null;
        final Request request = response.request();
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                MediaType mediaType = body.contentType();
                // Only an exact subtype of "json" matches: application/json with a charset
                // parameter matches, but application/problem+json has subtype "problem+json" and
                // passes through unread.
                if (mediaType != null && "json".equals(mediaType.subtype())) {
                    // Text that is not a JSON object makes JSONObject throw JSONException. A fresh
                    // body with the same content is then handed back, since this one is consumed.
                    final String text = body.string();
                    JSONObject json;
                    try {
                        json = new JSONObject(text);
                    } catch (JSONException e) {
                        return ResponseBody.create(mediaType, text);
                    }
                    // A missing code gives -1 and a missing msg gives an empty string, so neither
                    // can match the alert condition.
                    int code = json.optInt("code", -1);
                    String msg = json.optString("msg");
                    // Only this exact pair raises the alert; code 500 with any other msg is passed
                    // through silently.
                    if (code == 500 && "未知异常".equals(msg)) {
                        LogUtils.error("接口出现未知异常，请检查！！url:" + request.url(), "LrsHttpClient");
                        // The alert is built in a posted task rather than on the thread running
                        // the interceptor.
                        AppExecutors.post(new Runnable() {
                            @Override
                            public void run() {
                                BaseActivity activity = ActivityStack.getInstance().getTopBaseActivity();
                                if (activity != null && !activity.isFinishing()) {
                                    // The activity's content view anchors the Snackbar.
                                    View contentView = activity.findViewById(android.R.id.content);
                                    SpannableString spannable = new SpannableString("接口出现未知异常，请检查！" + response.request().url().encodedPath());
                                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                                    // The red span covers the whole text, path included.
                                    spannable.setSpan(foregroundColorSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // Indefinite duration keeps the Snackbar shown until its
                                    // action is tapped.
                                    final Snackbar snackbar = Snackbar.make(contentView, spannable, Snackbar.LENGTH_INDEFINITE);
                                    ColorStateList blue = ColorStateList.valueOf(Color.GREEN);
                                    // Relies on the Snackbar view's first child being a
                                    // SnackbarContentLayout; any other layout makes this cast
                                    // throw inside the posted task.
                                    SnackbarContentLayout layout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
                                    // The action button text is set to green.
                                    layout.getActionView().setTextColor(blue);
                                    snackbar.setAction("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            snackbar.dismiss();
                                        }
                                    });
                                    snackbar.show();
                                } else {
                                    // Used when there is no top activity or it is finishing; the
                                    // text matches the Snackbar's but without coloring.
                                    Toast.makeText(ResourceHelper.context, "接口出现未知异常，请检查！" + response.request().url().encodedPath(), Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                    }
                    // The body was consumed above, so hand back a fresh one with the same content
                    return ResponseBody.create(mediaType, text);
                }
            }
        } else {
            // Only 404 and 403 raise an alert here; any other failure, such as 500, falls through
            // to the null return with no log.
            final int code = response.code();
            if (code == 404) {
                LogUtils.error("接口不存在，请检查！！url:" + request.url(), "LrsHttpClient");
                AppExecutors.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseActivity activity = ActivityStack.getInstance().getTopBaseActivity();
                        if (activity != null && !activity.isFinishing()) {
                            View contentView = activity.findViewById(android.R.id.content);
                            // The text shows the code and the encoded path; for example, a 404 on
                            // /api/user reads "接口不存在（404），请检查！/api/user".
                            SpannableString spannable = new SpannableString("接口不存在（" + code + "），请检查！" + response.request().url().encodedPath());
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                            spannable.setSpan(foregroundColorSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            final Snackbar snackbar = Snackbar.make(contentView, spannable, Snackbar.LENGTH_INDEFINITE);
                            ColorStateList blue = ColorStateList.valueOf(Color.GREEN);
                            SnackbarContentLayout layout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
                            layout.getActionView().setTextColor(blue);
                            snackbar.setAction("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    snackbar.dismiss();
                                }
                            });
                            snackbar.show();
                        } else {
                            Toast.makeText(ResourceHelper.context, "接口不存在（" + code + "），请检查！" + response.request().url().encodedPath(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else if (code == 403) {
                // Same alert flow as 404, with a message for a wrong request signature.
                LogUtils.error("请求参数签名错误，请检查！！url:" + request.url(), "LrsHttpClient");
                AppExecutors.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseActivity activity = ActivityStack.getInstance().getTopBaseActivity();
                        if (activity != null && !activity.isFinishing()) {
                            View contentView = activity.findViewById(android.R.id.content);
                            SpannableString spannable = new SpannableString("请求参数签名错误（" + code + "），请检查！" + response.request().url().encodedPath());
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                            spannable.setSpan(foregroundColorSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            final Snackbar snackbar = Snackbar.make(contentView, spannable, Snackbar.LENGTH_INDEFINITE);
                            ColorStateList blue = ColorStateList.valueOf(Color.GREEN);
                            SnackbarContentLayout layout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
                            layout.getActionView().setTextColor(blue);
                            snackbar.setAction("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    snackbar.dismiss();
                                }
                            });
                            snackbar.show();
                        } else {
                            Toast.makeText(ResourceHelper.context, "请求参数签名错误（" + code + "），请检查！" + response.request().url().encodedPath(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }
        // Reached by every path that did not rebuild a JSON body, so the caller keeps the original
        // response.
        return null;
    }
}
