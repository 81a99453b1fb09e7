package app.notice

import android.view.View
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.manager.TrackingReporter
import app.format.FriendManager

class FollowUserClick(private val dialog: FollowPopup, private val user: SimpleUser) : (View) -> Unit {
    override fun invoke(v: View) {
        dialog.dismiss()
        // The popup closes before the follow request runs. The result is handled by the two
        // consumers.
        FriendManager.follow(user.id, dialog.roomNo)
            .subscribeOn(hj.a_2.c)
            .observeOn(hi.a_2.a())
            .subscribe(FollowResultConsumer, FollowErrorConsumer)
        // Tracking is reported right away, whether or not the follow succeeds.
        TrackingReporter.reportType(3)
    }
}
