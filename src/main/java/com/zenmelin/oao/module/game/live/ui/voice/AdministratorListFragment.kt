/*
 * Lists the room's administrators as PlayerState rows, lets the user call an admin from a
 * debounced button, and keeps the title count in step. createRequest and fetchAdmins send
 * CUserList over NettyFacade and return nothing. onResponse, registered from initViews until
 * onDestroyView, builds a CursorResult from each 6206 reply. For 6208 replies it removes a deleted
 * admin, marks a called one, or reloads page 1 after an add. updateTitleCount rewrites the
 * TitleBarActivity title from the adapter size after these changes.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.module.game.live.ui.adapter.AdminListAdapter
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Resp
import app.base.BaseListFragment
import app.event.DispatchListener
import app.live.room.LiveRoomManager
import app.model.PlayerState
import app.base2.LifecycleView
import app.net.ResponseCallback
import io.reactivex.rxjava3.core.Observable
import app.room.manage.RoomManagePresenter
import app.room.manage.RoomManageView
import app.room.manage.RoomView

class AdministratorListFragment : BaseListFragment<PlayerState, BaseQuickAdapter<PlayerState, BaseViewHolder>, LifecycleView>(), RoomView, ResponseCallback {

    companion object {}

    /**
     * The list type comes from the "type" argument and is 0 when that argument is absent. It picks
     * the requested list and filters incoming list replies.
     */
    private var listType: Int = 0

    override fun getPageName(): String {
        return "AdministratorListFragment"
    }

    override fun createPresenter(): LifecycleView {
        return RoomManagePresenter(this)
    }

    /**
     * Paging is off here. After an add, the list is reloaded from page 1 through fetchAdmins.
     */
    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun createAdapter(): BaseQuickAdapter<PlayerState, BaseViewHolder> {
        return AdminListAdapter()
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun setupWidgets() {
        super.setupWidgets()
        (adapter as AdminListAdapter?)?.setOnItemLongClickListener(DispatchListener(this, 16))
        val adapter = adapter as AdminListAdapter?
        adapter?.setChildClickDebounced { adapter, view, position ->
            if (view.id == R.id.call_back) {
                val playerState = adapter.getItem(position) as? PlayerState
                if (playerState != null) {
                    val manage = presenter as RoomManageView?
                    manage?.callUser(playerState.user.userId)
                }
            }
        }

    }

    override fun initViews(view: View) {
        super.initViews(view)
        recyclerView?.setEmptyText("去任命管理员帮助我稳固江山吧~")
        // Registering here and unregistering in onDestroyView limits replies to the lifetime of
        // the view.
        AppController.get().registerChannelResponseHandler(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listType = arguments?.getInt("type") ?: 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppController.get().unregisterChannelResponseHandler(this)
    }

    /**
     * This method only sends the request. Rows come back through the 6206 reply in onResponse.
     */
    override fun createRequest(pageSize: Int, cursor: String?): Observable<*>? {
        fetchAdmins(pageSize, cursor)
        return null
    }

    override fun onResponse(code: Int, response: Resp.SResponse) {
        val payload = response.data
        when(code) {
            6206 -> { // 列表
                val userList = Live.SUserList.parseFrom(payload)
                if(LiveRoomManager.isRoomNoMismatch(userList.roomNo)) return
                // Replies for which isRoomNoMismatch is true, or whose type differs from listType,
                // are dropped before they reach the list.
                if (userList.type != Live.ListType.forNumber(listType)) return
                // The next cursor is the reply's page plus one, so page 1 gives "2".
                val cursor = userList.page + 1
                val result = CursorResult<PlayerState>()
                result.next = cursor.toString()
                // Each entry is wrapped in a PlayerState with false as the second argument. The
                // CALL branch later sets selected on these wrappers.
                val items = userList.entriesList.map {
                    PlayerState(it, false)
                }
                result.items = items
                result.count = items.size
                handleResult(result)
                // The title is recounted after every list reply so it matches the adapter.
                updateTitleCount()
            }
            6208 -> {
                val userManage = Live.SUserManage.parseFrom(payload)
                if(LiveRoomManager.isRoomNoMismatch(userManage.roomNo)) return
                val adapter = adapter as AdminListAdapter? ?: return
                if(userManage.op == Live.UserManageOp.DELETE && userManage.userType == Live.UserType.ADMIN) { // 删除普通管理员
                    // Rows are found by user id, not by position. An unknown id gives -1, so
                    // nothing is removed and no toast shows, but the title count is still
                    // refreshed.
                    val index = adapter.data.indexOfFirst { it.user.userId == userManage.targetUser.userId }
                    if (index != -1) {
                        adapter.remove(index)
                        showToast("删除成功")
                    }
                    updateTitleCount()
                } else if (userManage.op == Live.UserManageOp.CALL && userManage.userType == Live.UserType.ADMIN) {
                    val index = adapter.data.indexOfFirst { it.user.userId == userManage.targetUser.userId }
                    if (index != -1) {
                        // The wrapper is changed in place, so notifyItemChanged is needed for
                        // RecyclerView to redraw that row.
                        adapter.getItem(index)?.selected = true
                        adapter.notifyItemChanged(index)
                        showToast("召唤成功")
                    }
                } else if (userManage.op == Live.UserManageOp.ADD && userManage.userType == Live.UserType.ADMIN) {
                    // 添加管理员成功, 刷新列表
                    this.nextCursor = null
                    // nextCursor is cleared before page 1 is requested with page size 10. The new
                    // rows come back as a 6206 reply.
                    fetchAdmins(10, "1")
                }
            }
        }
    }

    private fun fetchAdmins(pageSize: Int, cursor: String?) {
        // A null or non-numeric cursor becomes page 1, and "2" becomes page 2.
        NettyFacade.sendWithoutResult(Live.CUserList.newBuilder().setRoomNo(LiveRoomManager.getRoomNo()).setGameType(LiveRoomManager.gameType)
                .setPage(cursor?.toIntOrNull() ?: 1).setPageSize(pageSize).setType(Live.ListType.forNumber(listType)).build())
    }

    private fun updateTitleCount() {
        // The count is 0 when there is no adapter. With three admins the title reads 管理员（3/10）,
        // and it is only set when the host is a TitleBarActivity whose titleBar is not null.
        val userSize = (adapter as AdminListAdapter?)?.data?.size ?: 0
        val activity = activity
        if (activity is  TitleBarActivity) {
            val titleBar = activity.titleBar
            if(titleBar != null) {
                titleBar.setTitleViewText("管理员（${userSize}/10）")
            }
        }
    }

}
