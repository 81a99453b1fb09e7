/*
 * Turns a search response into SearchData for the search view. Items are mapped through
 * IslandMapper.toSimpleQuestion into an ArrayList, and queries pass through unchanged. The
 * response's success flag and msg are forwarded as they are.
 */
package app.island3

import app.island.IslandMapper
import app.island.SearchData
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.IslandResp

class SearchResultConsumer<T : Any>(
    private val presenter: IslandMainPresenter
) : io.reactivex.rxjava3.functions.Consumer<T> {
    override fun accept(t: T) {
        val resp = t as Result<IslandResp.SearchResult>
        // Null data yields null SearchData. Null items still keep the queries.
        presenter.ilv?.onSearchResult(resp.isSuccess, resp.data?.let {
            SearchData(
                items = it.items?.map(IslandMapper::toSimpleQuestion)?.toCollection(ArrayList()),
                queries = it.queries
            )
        }, resp.msg)
    }
}
