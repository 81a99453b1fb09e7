/*
 * Receives search results; SearchResultConsumer and SearchErrorConsumer both call onSearchResult.
 */
package app.island3

import app.base2.BaseView
import app.island.SearchData

interface IslandSearchView : BaseView {
    fun onSearchResult(success: Boolean, data: SearchData?, msg: String)
}
