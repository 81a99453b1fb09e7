/*
 * Shows a paged, vertical list of island rooms, filtered by an optional tag id and game type.
 * newInstance stores the filters in the arguments, initData reads them back, and createRequest
 * passes them with the cursor and page to the presenter's searchQuestions. Each incoming page
 * first goes through transformItems, which drops rooms already among the first 30 shown. setItems
 * then applies the result either as a diff or through the base class. Tapping a row joins that
 * room, and tapping its avatar opens the user's detail page.
 */
package com.zenmelin.oao.module.game.story.island

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.wolf.common.protocol.Defined
import io.reactivex.rxjava3.core.Observable
import app.island3.IslandMainPresenter
import app.island3.IslandPresenterView
import app.adapter.RoomNavigator
import app.island.IslandRoomData
import app.island.RoomDiffCallback

class IslandRoomListFragment : BaseListFragment<IslandRoomData, HGDRoomListAdapter, IslandMainPresenter>() {

    private var tagId: String? = null
    private var gameType: Int? = null

    override fun setItems(items: MutableList<IslandRoomData>?) {
        // When this check passes, the adapter works out changes against its current data through
        // RoomDiffCallback; otherwise the base class handles the new list.
        if (UserSession.isXiaomiAllowed()) {
            // 设置item差异对比
            (adapter as? HGDRoomListAdapter)?.setNewDiffData(RoomDiffCallback(items))
        } else {
            super.setItems(items)
        }
    }

    override fun usesTotalCount() = true

    override fun isFamilyPage() = true

    override fun setupWidgets() {
        super.setupWidgets()
        (adapter as? HGDRoomListAdapter)?.setItemClickDebouncedDelay(1000) { _, _, position ->
            (adapter as? HGDRoomListAdapter)?.getItem(position)?.let {
                // A gameType that maps to no known type yields null, and that row then does
                // nothing when tapped.
                val type = Defined.GameType.forNumber(it.gameType)
                if (type != null) {
                    RoomNavigator.joinRoomWithDefaults(type, it.roomNo)
                }
            }
        }
        (adapter as? HGDRoomListAdapter)?.setChildClickDebounced { adapter, view, position ->
            (adapter.getItem(position) as? IslandRoomData)?.let {
                // Only clicks on the avatar view are acted on; clicks on other child views are
                // ignored.
                if (view.id == R.id.avatarView) {
                    UserDetailLauncher.openFromActivity(activity, ChatOne(it.user.avatar, it.user.nickname, it.user.id))
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_island_room_refresh

    override fun getPageName(): String = "IslandRoomListFragment"

    override fun createPresenter(): IslandMainPresenter = IslandMainPresenter()

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(context)

    override fun createAdapter(): HGDRoomListAdapter = HGDRoomListAdapter()

    override fun initViews(view: View) {
        super.initViews(view)
        recyclerView?.setEmptyText("暂无房间，先逛逛其它列表吧~")
        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.apply {
            // Turning off change animations stops rows from cross-fading each time the diff
            // updates an item in place.
            supportsChangeAnimations = false
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        tagId = arguments?.getString("tagId")
        // The key is checked first because getInt would otherwise give 0. newInstance only stores
        // positive values, so newInstance("", 0) reads back here as tagId null and gameType null.
        gameType = arguments?.let { if (it.containsKey("gameType")) it.getInt("gameType") else null }
    }

    override fun getPageSize(): Int = 30

    /**
     * Drops incoming rooms whose roomNo already appears in oldItems.take(30). If 30 rooms arrive
     * and 2 match, the other 28 go through toMutableList. Null, empty or unmatched input is returned
     * as-is.
     */
    override fun transformItems(items: MutableList<IslandRoomData>?): MutableList<IslandRoomData>? {
        if (items.isNullOrEmpty()) return items
        val oldItems = (adapter as? HGDRoomListAdapter)?.data ?: return items
        // The 30 matches getPageSize, so duplicates are checked against one page's worth of rooms
        // at the head of the list.
        val oldTop = oldItems.take(30) ?: return items
        if (oldTop.isEmpty()) return items
        val oldSize = items.size
        val newItems = items.filter { item -> oldTop.none { it.roomNo == item.roomNo } }
        return if (oldSize == newItems.size) {
            items
        } else {
            newItems.toMutableList()
        }
    }

    override fun createRequest(page: Int, cursor: String?): Observable<Result<CursorResult<IslandRoomData>>> {
        // Without an IslandPresenterView, the request is Observable.error(Throwable()) rather than null.
        return (presenter as? IslandPresenterView)?.searchQuestions(tagId, gameType, cursor, page) ?: Observable.error(Throwable())
    }

    companion object {
        fun newInstance(tagId: String?, gameType: Int?): IslandRoomListFragment {
            return IslandRoomListFragment().apply {
                arguments = Bundle().apply {
                    if (!tagId.isNullOrEmpty()) putString("tagId", tagId)
                    if (gameType != null && gameType > 0) putInt("gameType", gameType)
                }
            }
        }
    }
}
