package app.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.module.home.adapter.FriendListAdapter
import io.reactivex.rxjava3.core.Observable

/**
 * 抽象接口，用于提供好友列表适配器与事件处理。
 */
interface FriendListAdapterProvider<T> {
    /** 获取用于列表展示的 adapter */
    fun getAdapter(): FriendListAdapter
    /** 抓取用户列表，返回 Observable 用于订阅 */
    fun fetchUsers(keyword: String): Observable<*>
    /** Item 点击事件处理 */
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, item: T, view: View, position: Int)
    /** ChildView 点击事件处理 */
    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, item: T, view: View, position: Int)
}
