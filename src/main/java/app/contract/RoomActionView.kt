/*
 * Lifecycle-bound room callbacks: finish, count per game type, and action success or failure by
 * code.
 */
package app.contract

import app.base2.LifecycleView

interface RoomActionView : LifecycleView {

    fun onFinished()
    fun onCountChanged(gameType: Int, count: Int)
    fun onRoomAction(action: Int, msg: String?)
    fun onRoomActionFailed(action: Int, msg: String?)
}
