/*
 * On search failure, gives the search view a false flag, no data and a fixed message.
 */
package app.island3

class SearchErrorConsumer<T : Any>(
    private val presenter: IslandMainPresenter
) : io.reactivex.rxjava3.functions.Consumer<T> {
    override fun accept(t: T) {
        presenter.ilv?.onSearchResult(false, null, "查询失败，请稍候重试！")
    }
}
