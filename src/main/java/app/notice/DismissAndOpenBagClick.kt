/*
 * Click handler that closes the given FollowPopup and then reports tracking event type 4.
 */
package app.notice

import android.view.View
import com.zenmelin.oao.manager.TrackingReporter

class DismissAndOpenBagClick(private val dialog: FollowPopup) : (View) -> Unit {
    override fun invoke(v: View) {
        dialog.dismiss()
        TrackingReporter.reportType(4)
    }
}
