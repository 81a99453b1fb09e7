/*
 * RxJava consumer that forwards each emitted Result<RoomServer>, with its originating request, to
 * RoomRequestManager's listener.
 */
package com.zenmelin.oao.manager.roomrequest

import app.room2.RoomRequestListener
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

class RoomRequestCallback(private val requestData: RoomRequestData): Consumer<Any> {
    override fun accept(any: Any) {
        // Unchecked cast: a value that is not a Result fails here with ClassCastException.
        val result = any as Result<RoomServer>
        // The listener is read at delivery time, so if it is null the result is dropped.
        val listener: RoomRequestListener? = RoomRequestManager.listener
        listener?.onRoomRequestResult(
            requestData,
            result.code,
            result.data,
            result.msg
        )
    }
}
