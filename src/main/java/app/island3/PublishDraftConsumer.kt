/*
 * Forwards each emitted value, cast to QuestionInitData, to the presenter's upload view when ipv
 * is set.
 */
package app.island3

import app.island.QuestionInitData

class PublishDraftConsumer<T : Any>(
    private val presenter: IslandMainPresenter
) : io.reactivex.rxjava3.functions.Consumer<T> {
    override fun accept(t: T) {
        val draft = t as QuestionInitData
        presenter.ipv?.onPublishDraft(draft)
    }
}
