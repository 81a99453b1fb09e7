package app.island3

import app.island.QuestionInitData
import io.reactivex.rxjava3.functions.Consumer

/**
 * Hands the loaded init data to the upload view; dropped when no view is attached.
 */
class InitDataConsumer(private val presenter: IslandMainPresenter) : Consumer<QuestionInitData> {
    override fun accept(t: QuestionInitData) {
        presenter.ipv?.onPublishDraft(t)
    }
}
