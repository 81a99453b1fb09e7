/*
 * Reports any failed room request to the shared RoomRequestManager listener as code -1, with no
 * result and a fixed retry message.
 */
package com.zenmelin.oao.manager.roomrequest

import io.reactivex.rxjava3.functions.Consumer

class RoomRequestErrorConsumer(
    private val request: RoomRequestData
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        RoomRequestManager.listener?.onRoomRequestResult(request, -1, null, "请求失败，请稍候重试！")
    }

}
