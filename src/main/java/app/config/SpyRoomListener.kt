/*
 * Callback contract for spy room events, with one method per decoded message kind: room info,
 * status start, mute, leave, microphone management, readiness, background change, online data and
 * spy messages.
 */
package app.config

import app.ui3.GameViewCallbacks
import com.zenmelin.wolf.common.protocol.Room
import com.zenmelin.wolf.common.protocol.Spy

interface SpyRoomListener : GameViewCallbacks {

    /**
     * 房间状态信息
     * @param info 房间信息
     */
    fun onRoomInfo(info: Spy.SRoomInfo, enter: Boolean)

    /**
     * Its argument has the type that StatusStartParser emits.
     */
    fun onStatusStart(statusStart: Spy.SStatusStart)

    fun onMute(mute: Room.SMute)

    /**
     * 用户离开房间信息
     */
    fun onLeaveRoom(info: Room.SLeaveRoom)

    /**
     * 麦位信息
     * @param manage 麦位信息
     */
    fun onMicrophoneManage(manage: Room.SMicrophoneManage)

    fun onReadyOne(readyOne: Room.SReadyOne)
    /**
     * 房间背景图
     * @param bgChanged 房间背景图
     */
    fun onRoomBgChanged(bgChanged: Room.SRoomBgChanged)

    fun onOnline(online: Room.SOnline)

    fun onSpyMessage(message: Spy.SSpyMessage)
}
