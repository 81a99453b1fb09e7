/*
 * Receives the songs found for a keyword, plus whether another page exists.
 */
package app.room.manage

import app.base2.BaseView

interface SearchResultView : BaseView {
    fun showSearchResults(keyword: String?, hasNext: Boolean, songs: List<*>?)
}
