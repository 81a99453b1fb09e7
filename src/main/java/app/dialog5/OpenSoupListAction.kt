/*
 * A click handler that dismisses the user info fragment and then starts UserSoupListActivity,
 * passing no extras.
 */
package app.dialog5

import android.content.Intent
import android.view.View
import com.zenmelin.oao.module.usercenter.UserSoupListActivity

class OpenSoupListAction(private val dialog: UserBottomInfoFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.run {
            // 设置跳转
            dismissAllowingStateLoss()
            // requireContext throws if the fragment is no longer attached when this runs.
            val context = requireContext()
            context.startActivity(Intent(context, UserSoupListActivity::class.java))
        }
    }
}
