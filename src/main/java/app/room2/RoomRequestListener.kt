/*
 * Callbacks for a room request: one signals it finished, the other carries data, play state,
 * server and message.
 */
package app.room2

import com.zenmelin.oao.manager.roomrequest.RoomRequestData
import com.zenmelin.oao.manager.roomrequest.RoomServer

interface RoomRequestListener {
    fun onRequestFinished()
    fun onRoomRequestResult(requestData: RoomRequestData, requestPlayState: Int, roomServer: RoomServer?, str: String?)
}
