/*
 * An RxJava ObservableOnSubscribe that runs one of four unrelated jobs behind one integer code;
 * the three Object fields are untyped arguments whose cast types depend on taskType. Cases 0 and 1
 * hand the emitter to an SDK callback that emits later. Case 2 reads a JSON file synchronously,
 * emits a province list and completes. The default case shows a share dialog whose result flows
 * back through ShareResultEmitter. Callers must pass arguments in the order each case casts them,
 * or subscribe fails with a ClassCastException.
 */
package app.chat2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenmelin.oao.util.AssetReader;
import com.zenmelin.wolf.common.data.ProvinceBean;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import okio.Source;
import okio.Okio;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.HistoryMessageOption;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import app.auth.UmengAuthListener;
import app.layer.LayerCancelListener;
import app.layer.ShareResultEmitter;
import app.location.LocationPickerArgs;
import app.share.ShareBoardDialog;
import app.share.ShareConfig;
import app.share.ViewClickListener;

import kotlin.io.CloseableKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.core.ObservableEmitter;
import okio.BufferedSource;
import okio.Buffer;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;


public final class BackgroundTask implements ObservableOnSubscribe {

    public final int taskType;
    /**
     * The meaning of first, second and third changes per case. For case 0 they are the
     * conversation type, the target id and the history option; for case 2 they are a Context, a
     * file name and the picker arguments.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public BackgroundTask(Object first, Object second, Object third, int taskType) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // 0: load messages, 1: fetch platform user info, 2: read provinces from a file, other: show the share board
    @Override
    public final void subscribe(ObservableEmitter emitter) throws IOException, JSONException {
        switch (this.taskType) {
            case 0: {
                Conversation.ConversationType conversationType = (Conversation.ConversationType) this.first;
                String targetId = (String) this.second;
                HistoryMessageOption option = (HistoryMessageOption) this.third;
                // Returns without emitting; HistoryMessagesCallback receives the emitter together
                // with the query values and is left to signal the observer.
                RongCoreClient.getInstance().getMessages(conversationType, targetId, option,
                        new HistoryMessagesCallback(emitter, targetId, conversationType, option));
                return;
            }
            case 1: {
                UMShareAPI shareApi = (UMShareAPI) this.first;
                Activity activity = (Activity) this.second;
                SHARE_MEDIA media = (SHARE_MEDIA) this.third;
                // From here on UmengAuthListener holds the emitter, so any result or error reaches
                // the observer only through that listener.
                shareApi.getPlatformInfo(activity, media, new UmengAuthListener(emitter));
                return;
            }
            case 2: {
                Context context = (Context) this.first;
                String fileName = (String) this.second;
                LocationPickerArgs picker = (LocationPickerArgs) this.third;
                InputStream inputStream = AssetReader.openAsset(context, null, fileName);
                String json;
                // Kotlin's closeFinally closes the buffered source and then the raw stream on both
                // the success and the failure path. When the read throws, an error from close is
                // added as suppressed instead of replacing the original exception.
                try {
                    BufferedSource bufferedSource = Okio.buffer(Okio.source(inputStream));
                    try {
                        // Read the whole stream as text
                        json = bufferedSource.readUtf8();
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(bufferedSource, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(bufferedSource, null);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(inputStream, e);
                    throw e;
                }
                CloseableKt.closeFinally(inputStream, null);

                // Malformed JSON throws JSONException out of subscribe, and Observable.create
                // turns any thrown exception into onError.
                JSONArray array = new JSONArray(json);
                ArrayList<ProvinceBean> provinces = new ArrayList<>();
                // A default entry, when present and enabled, is placed first, so it is index 0 of
                // the emitted list. For example, a default plus 34 file entries gives 35 items.
                ProvinceBean current = picker.getDefaultBean();
                if (current != null && picker.getHasDefault()) {
                    provinces.add(current);
                }
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = array.getJSONObject(i);
                    Iterator<String> keys = item.keys();
                    // Each entry maps one province name to its list of cities
                    if (keys.hasNext()) {
                        ProvinceBean bean = new ProvinceBean();
                        // Only the first key of each object is read; further keys in the same
                        // object are ignored, and an object with no keys adds nothing.
                        String name = keys.next();
                        bean.setName(name);
                        JSONArray cityArray = item.getJSONArray(name);
                        ArrayList<String> cities = new ArrayList<>(cityArray.length());
                        int cityCount = cityArray.length();
                        for (int j = 0; j < cityCount; j++) {
                            cities.add(cityArray.getString(j));
                        }
                        bean.setCity(cities);
                        provinces.add(bean);
                    }
                }
                // The whole list is emitted once, followed by completion, unlike cases 0 and 1,
                // which emit from callbacks.
                emitter.onNext(provinces);
                emitter.onComplete();
                return;
            }
            default: {
                ShareConfig config = (ShareConfig) this.first;
                ViewClickListener clickListener = (ViewClickListener) this.second;
                FragmentActivity activity = (AppCompatActivity) this.third;
                ShareResultEmitter resultEmitter = new ShareResultEmitter(emitter);
                ShareBoardDialog dialog = new ShareBoardDialog();
                Bundle bundle = new Bundle();
                // The cancelable flag reaches the dialog through its arguments bundle, which must
                // be set before show.
                bundle.putBoolean("cancelable", true);
                dialog.setArguments(bundle);
                dialog.setConfig(config);
                dialog.setCallback(resultEmitter);
                dialog.setCustomViewFactory(clickListener);
                LayerCancelListener cancelListener = new LayerCancelListener(dialog);
                // Disposing the subscription invokes LayerCancelListener, which holds this dialog.
                emitter.setCancellable(cancelListener);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                dialog.show(fragmentManager, "share_board");
                return;
            }
        }
    }
}
