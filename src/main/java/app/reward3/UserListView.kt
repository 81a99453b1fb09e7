package app.reward3

import app.base2.BaseView
import app.data.SearchFriendInfo

interface UserListView  : BaseView {

    /**
     * Elements are star-projected, so callers must cast items before use.
     */
    fun showRecentList(list:ArrayList<*>)

    fun showUserList(keyword:String,hasMore:Boolean,list: List<SearchFriendInfo>)
}
