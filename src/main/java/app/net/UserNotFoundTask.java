/*
 * Runnable that shows a fixed message through the shared ConnectionListener, then calls
 * AppHelper.logout with the base activity on top of the ActivityStack.
 */
package app.net;

import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.util.AppHelper;

public final class UserNotFoundTask implements Runnable {

    public final ConnectionListener manager;

    public UserNotFoundTask(ConnectionListener connectionListener) {
        this.manager = connectionListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConnectionListener.showMessage(this.manager, "用户不存在！");
        AppHelper.logout(ActivityStack.getInstance().getTopBaseActivity());
    }
}
