package app.chat.image

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import io.rong.message.ImageMessage

class OnMemeError(private val emitter: ObservableEmitter<ImageMessage>) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        emitter.onError(throwable)
    }

}
