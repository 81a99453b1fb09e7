/*
 * Forwards an answer-card state response to the story-room view with the caller's flag unchanged;
 * nothing happens when the presenter has no view.
 */
package app.game.story

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.AnswerCardStateResult
import io.reactivex.rxjava3.functions.Consumer

class AnswerCardConsumer<T : Any> (private val presenter: StoryRoomPresenter, private val flag: Boolean):Consumer<T>{
    override fun accept(result: T) {
        // The cast checks only that the value is a Result, so any other emitted type throws
        // ClassCastException here.
        val cardResult = result as Result<AnswerCardStateResult>
        presenter.view?.onAnswerStateLoaded(flag, cardResult.isSuccess(), cardResult.data, cardResult.msg)
    }
}
