/*
 * Runnable that shows a fixed message through the shared ConnectionListener, then logs out to the
 * launcher from whichever base activity is on top of the ActivityStack.
 */
package app.net;

import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.util.AppHelper;

public final class AuthExpiredTask implements Runnable {

    public final ConnectionListener manager;

    public AuthExpiredTask(ConnectionListener connectionListener) {
        this.manager = connectionListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConnectionListener.showMessage(this.manager, "授权失效！0x001");
        AppHelper.logoutToLauncher(ActivityStack.getInstance().getTopBaseActivity());
    }
}
