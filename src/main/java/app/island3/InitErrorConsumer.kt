package app.island3

import app.island.QuestionInitData
import io.reactivex.rxjava3.functions.Consumer

/**
 * On a failed load the upload view still gets the init data as far as it was filled, so it can
 * tell what is missing.
 */
class InitErrorConsumer(
    private val presenter: IslandMainPresenter,
    private val data: QuestionInitData
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        presenter.ipv?.onPublishDraft(data)
    }
}
