/*
 * Click handler that opens the FRAGMENT_ACTIVITIES link target from the top activity in the stack.
 * When there is no top activity, the click does nothing.
 */
package app.notice

import android.view.View
import com.zenmelin.oao.manager.ActivityStack
import app.link.LinkHandler
import com.zenmelin.oao.util.StateHolder

object OpenFragmentActivitiesAction : Function1<View, Unit> {

    override fun invoke(v: View) {
        ActivityStack.getInstance().topBaseActivity?.let {
            val holder = StateHolder()
            holder.subtitle = "FRAGMENT_ACTIVITIES"
            LinkHandler.openLink(it, holder)
        }
    }
}
