/*
 * View contract for tips, microphone state and room status given as integers.
 */
package app.room.manage

import app.base2.LifecycleView

interface RoomStateView : LifecycleView {
    fun showTip(msg: String)
    fun setMicrophoneState(state: Int)
    fun setRoomStatus(status: Int)
}
