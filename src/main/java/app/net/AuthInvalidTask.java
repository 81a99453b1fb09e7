/*
 * Runnable that, once posted, logs the lost authorization, toasts a message built from its code
 * through ConnectionListener.showMessage, and then logs out from the topmost activity back to the
 * launcher.
 */
package app.net;

import app.util2.LogUtils;
import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.util.AppHelper;

public final class AuthInvalidTask implements Runnable {

    public final ConnectionListener owner;
    public final int code;

    public AuthInvalidTask(ConnectionListener owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void run() {
        LogUtils.debugWithTag("授权失效，需要重新登录！", "o");
        // The code is appended as decimal digits after a literal 0x prefix, so 2001 reads as
        // "0x2001"; no hex conversion happens.
        String msg = "授权失效！0x" + code;
        ConnectionListener.showMessage(owner, msg);
        BaseActivity activity = ActivityStack.getInstance().getTopBaseActivity();
        AppHelper.logoutToLauncher(activity);
    }
}
