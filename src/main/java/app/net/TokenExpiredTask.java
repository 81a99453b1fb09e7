/*
 * Runnable posted on a 401: when the session holds a non-empty token it toasts a fixed code and
 * logs out through AppHelper.logout with the top activity; otherwise it does nothing.
 */
package app.net;

import android.text.TextUtils;
import android.widget.Toast;

import app.util2.ToastUtil;
import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.util.AppHelper;

public final class TokenExpiredTask implements Runnable {

    public TokenExpiredTask(HttpErrorInterceptor interceptor) {
    }

    @Override
    public final void run() {
        String token = UserSession.getInstance().token;
        if (!TextUtils.isEmpty(token)) {
            ActivityStack.getInstance().getTopBaseActivity();
            // The code here is a fixed literal, unlike AuthInvalidTask, which builds its code from
            // a field.
            ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, "授权失效！0x1003");
            BaseActivity activity = ActivityStack.getInstance().getTopBaseActivity();
            AppHelper.logout(activity);
        }
    }
}
