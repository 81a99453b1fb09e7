/*
 * Passes a failure from the meme step to the emitter, so that the observer receives onError.
 */
package app.chat.image

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Consumer
import io.rong.message.ImageMessage

class OnMemeError(private val emitter: ObservableEmitter<ImageMessage>) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        emitter.onError(throwable)
    }

}
