/*
 * An RxJava Consumer that ignores its input and reports a failed answer-state load, with a fixed
 * retry message, to the owner presenter's view if one is attached.
 */
package app.game.story

import io.reactivex.rxjava3.functions.Consumer

class ErrorToastConsumer<T : Any>(private val owner: StoryRoomPresenter, private val showDialog: Boolean) :
    Consumer<T> {
    override fun accept(t: T) {
        val v = owner.getView()
        v?.onAnswerStateLoaded(
            showDialog,
            false,
            null,
            "获取失败，请稍候重试！"
        )
    }
}
