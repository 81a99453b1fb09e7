/*
 * Handles a room password change by comparing the new password with the room info held in
 * SpyGameState.
 */
package app.config

import kotlin.jvm.internal.Lambda

/**
 * 房间密码更新的业务逻辑
 */
class RoomPasswordAction(private val presenter: SpyRoomPresenter) :
    Lambda<Unit>(3), (Int, String, Boolean) -> Unit {
    override fun invoke(
        roomNo: Int,
        password: String,
        hasPassword: Boolean
    ) {
        // A null roomInfo counts as a change; isBanned then runs only for a seated user with a
        // non-null listener.
        if (SpyGameState.roomInfo?.pwd != password) {
            if (presenter.isMeOnSeat) {
                presenter.listener?.isBanned(password)
            }
        }
    }
}
