package app.reward3

import app.base2.BaseView
import com.zenmelin.oao.util.StateHolder

interface UserListView  : BaseView {

    /**
     * list is null when the request failed or carried no data.
     */
    fun showRecentList(list:ArrayList<StateHolder>?)

    fun showUserList(keyword:String?,hasMore:Boolean,list: MutableList<StateHolder>?)
}
