/*
 * Click handler that opens the recharge link from the topmost activity and does nothing if there
 * is no such activity.
 */
package app.notice

import android.view.View
import com.zenmelin.oao.manager.ActivityStack
import app.link.LinkHandler
import com.zenmelin.oao.util.StateHolder

object RechargeClick : (View) -> Unit {
    override fun invoke(v: View) {
        val activity = ActivityStack.getInstance().getTopBaseActivity() ?: return
        val holder = StateHolder()
        holder.subtitle = "RECHARGE"
        LinkHandler.openLink(activity, holder)
    }
}
