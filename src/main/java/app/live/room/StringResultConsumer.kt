package app.live.room

import io.reactivex.rxjava3.functions.Consumer
import okhttp3.ResponseBody

class StringResultConsumer<T : Any>(
    val owner: LiveRoomPresenter
) : Consumer<T> {

    override fun accept(it: T) {
        // Throws ClassCastException unless the value is a ResponseBody.
        val response = it as ResponseBody
        val body = response.string()
        owner.view?.onRoomMessage(body)
    }
}
