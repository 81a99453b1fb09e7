/*
 * Click handler that closes the popup, sends a follow request for the popup's user and room on an
 * IO thread, and reports tracking type 3.
 */
package app.notice

import android.view.View
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.manager.TrackingReporter
import app.format.FriendManager
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class FollowUserClick(private val dialog: FollowPopup, private val user: SimpleUser) : (View) -> Unit {
    override fun invoke(v: View) {
        dialog.dismiss()
        // The result and any error come back on the main thread to FollowResultConsumer and
        // FollowErrorConsumer. The popup is already gone and the tracking report runs without
        // waiting for the request.
        FriendManager.follow(user.id, dialog.roomNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FollowResultConsumer, FollowErrorConsumer)
        TrackingReporter.reportType(3)
    }
}
