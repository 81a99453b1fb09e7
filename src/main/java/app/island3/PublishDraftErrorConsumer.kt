/*
 * On error it ignores the throwable and gives the upload view the source draft it was built with,
 * so the view still receives a draft.
 */
package app.island3

import app.island.QuestionInitData

class PublishDraftErrorConsumer<T : Any>(
    private val presenter: IslandMainPresenter,
    private val source: QuestionInitData
) : io.reactivex.rxjava3.functions.Consumer<T> {
    override fun accept(t: T) {
        presenter.ipv?.onPublishDraft(source)
    }
}
