/*
 * Process-wide account state: certification starts null, security flags start as
 * AccountSecurity(false, false) until AccountSecurityConsumer replaces them, and a helper posts a
 * dialog task to the top activity.
 */
package app.account

import com.zenmelin.oao.http.result.AccountSecurity
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.beldedor.result.CertificationConfig

object AccountState {

    var certification: CertificationConfig? = null

    var accountSecurity = AccountSecurity(false, false)

    @JvmStatic
    fun runOnCurrentActivity() {
        // Nothing is shown when no base activity is on the stack; otherwise the task runs on that
        // activity's UI thread.
        val activity = ActivityStack.getInstance().getTopBaseActivity()
        if (activity != null) {
            activity.runOnUiThread(ConfirmDialogTask(activity, 1))
        }
    }
}
