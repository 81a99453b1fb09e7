/*
 * Error callback for a list page load that reports failure for the same keyword and page index,
 * with no items and the presenter's no-network text.
 */
package app.couple

import io.reactivex.rxjava3.functions.Consumer

class ListErrorConsumer(private val presenter: LoversPresenter, private val keyword: String?, private val pageIndex: Int) : Consumer<Any> {

    override fun accept(t: Any) {
        val error = t as Throwable
        error.printStackTrace()
        presenter.view?.showLootList(false, null, keyword, pageIndex, presenter.getNoNetString())
    }
}
