/*
 * RxJava success consumer for the online-user request. It casts the emitted value to
 * Result<List<Simple>> and fills the layer's adapter with a successful non-empty list; any other
 * result switches the list to its empty view.
 */
package com.zenmelin.oao.util.share

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.FriendResponse.Simple
import io.reactivex.rxjava3.functions.Consumer

class StrangeUserListConsumer<T : Any>(private val layer: StrangeUserListLayer): Consumer<T> {
    override fun accept(t: T) {
        val response = t as Result<List<Simple>>
        if (response.isSuccess() && response.data?.isNotEmpty() == true) {
            layer.adapter.setNewData(response.data)
        } else {
            layer.recyclerViewRef.get()?.setUseEmptyViewImm(true)
        }
    }

}
