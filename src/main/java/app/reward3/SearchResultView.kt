/*
 * Receives merged friend search results for a keyword with a has-more flag.
 */
package app.reward3

import app.base2.BaseView
import app.data.SearchFriendInfo

interface SearchResultView : BaseView {

    fun showSearchResult(keyword:String,hasMore:Boolean,list: List<SearchFriendInfo>)
}
