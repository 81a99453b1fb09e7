/*
 * Runnable that calls AppHelper.logout with the base activity on top of the ActivityStack, showing
 * no message first.
 */
package app.net;

import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.util.AppHelper;

public final class LoadingDismissTask implements Runnable {
    public LoadingDismissTask(ConnectionListener connectionListener) {
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppHelper.logout(ActivityStack.getInstance().getTopBaseActivity());
    }
}
