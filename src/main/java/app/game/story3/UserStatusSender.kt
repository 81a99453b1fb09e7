/*
 * Reports the local user's typing or reading status for the current room to the server as a
 * CUserStatus message. The message is sent without waiting for a reply, and the enable flag says
 * whether the status is starting or stopping.
 */
package app.game.story3

import app.story.RoomManager
import com.zenmelin.oao.AppController
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Oao

object UserStatusSender {

    /**
     * 发送用户状态
     * @param status 状态类型
     * @param enable 是否开启
     */
    fun sendUserStatus(status: Oao.UserStatusType, enable: Boolean) {
        Oao.CUserStatus.newBuilder().also {
            // The room number is read from RoomManager each time a status is sent.
            it.roomNo = RoomManager.roomNo
            it.setProcessing(enable).setUserStatus(status)
            NettyFacade.sendWithoutResult(it.build())
        }
    }

    fun sendUserStatusByCode(code: Int, enable: Boolean) {
        // Outside a game nothing is sent, unless the app is running in its local environment.
        if (!RoomManager.isGaming && !AppController.get().isLocalEnv()) {
            return
        }
        // Maps the input type code to the status it reports; other codes send nothing
        when (code) {
            0 -> sendUserStatus(Oao.UserStatusType.USER_STATUS_QUESTION, enable)
            1 -> sendUserStatus(Oao.UserStatusType.USER_STATUS_STORY, enable)
            2 -> sendUserStatus(Oao.UserStatusType.USER_STATUS_TIPS, enable)
            3 -> sendUserStatus(Oao.UserStatusType.USER_STATUS_READ_RESULT, enable)
            // For example, code 3 with enable true reports READ_RESULT as in progress. Code 4, and
            // any code above 5, sends nothing.
            5 -> sendUserStatus(Oao.UserStatusType.USER_STATUS_TYPE, enable)
        }
    }
}
