/*
 * Opens the host menu for a tapped user, after closing any position dialog already open. A seat
 * number of zero or below builds a GamePosition from the user's profile data. A positive number
 * reuses the position already held by the avatar view at that seat.
 */
package app.config

import app.chat.mapper.toSimpleUser
import app.live.dialog.PositionDialogs
import app.model3.GameUserConverter
import app.model3.GamePosition
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.module.game.spy.widgets.SpyRoomAvatarView

class SeatAvatarClickHandler(private val page: SpyRoomPresenter) : Function2<UserResponse.DetailResponse, Int, Unit> {
    override fun invoke(detail: UserResponse.DetailResponse, seatNum: Int) {
        val fm = page.fragmentManager
        if (seatNum <= 0) {
            PositionDialogs.dismissDialog()
            val meta = detail.user.toSimpleUser()
            val position = GamePosition()
            val gameUser = GameUserConverter.fromUserDetail(detail.user)
            gameUser.microphoneOpen = page.mutedUids.contains(gameUser.uid)
            position.user = gameUser
            // The zero or negative seat number is stored as it is on the newly built position.
            position.seatNum = seatNum
            PositionDialogs.showHostMenu(fm, meta, position)
        } else {
            PositionDialogs.dismissDialog()
            // Seats are 1-based, so seat 1 maps to child index 0. If the child is missing, is not
            // an avatar view, or has no position or user, no menu is shown.
            val child = page.seatLayout?.seatContainer?.getChildAt(seatNum - 1)
            val avatar = child as? SpyRoomAvatarView
            if (avatar != null) {
                val position = avatar.position
                val user = position?.user
                if (position != null && user != null) {
                    PositionDialogs.showHostMenu(fm, GameUserConverter.toSimpleUser(user), position)
                }
            }
        }
    }

}
