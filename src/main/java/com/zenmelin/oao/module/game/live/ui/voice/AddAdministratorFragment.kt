/*
 * Shows the room's users with an add-admin button and turns a tap into an add-admin request.
 * createRequest sends a paged CUserList over NettyFacade and returns null, so rows do not arrive
 * through the Observable. They arrive in onResponse, which is registered as a channel handler from
 * initViews until onDestroyView: a 6206 reply becomes a CursorResult for handleResult, and a 6208
 * reply marks the tapped user. The list type comes from the "type" argument read in onAttach, and
 * replies of another type are ignored. clickedPosition links the tap in setupWidgets to the later
 * 6208 reply.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.live.ui.adapter.OnlineUserListAdapter
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Resp
import app.base.BaseListFragment
import app.live.room.LiveRoomManager
import app.base2.LifecycleView
import app.net.ResponseCallback
import io.reactivex.rxjava3.core.Observable
import app.room.manage.RoomManagePresenter
import app.room.manage.RoomManageView
import app.room.manage.RoomView

class AddAdministratorFragment : BaseListFragment<Defined.User, BaseQuickAdapter<Defined.User, BaseViewHolder>, LifecycleView>(), RoomView, ResponseCallback {

    companion object {}

    /**
     * The numeric list type is sent as Live.ListType in each request, and onResponse drops list
     * replies of any other type.
     */
    private var listType: Int = 0

    //成员被点击的位置
    private var clickedPosition = -1

    override fun getPageName(): String {
        return "AddAdministratorListFragment"
    }

    override fun createPresenter(): LifecycleView {
        return RoomManagePresenter(this)
    }

    override fun createAdapter(): BaseQuickAdapter<Defined.User, BaseViewHolder> {
        val user = UserSession.getInstance().user
        // The adapter mode is 1 when refreshUserStatus returns true, otherwise 2 when the session
        // user is a room manager, otherwise 3. For example, a room manager for whom
        // refreshUserStatus is false gets OnlineUserListAdapter(2, 2).
        val isAdmin = LiveRoomManager.refreshUserStatus()
        val isRoomManager = LiveRoomManager.isManager(user.id)
        return OnlineUserListAdapter(2, if(isAdmin) 1 else if(isRoomManager) 2 else 3)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun setupWidgets() {
        super.setupWidgets()
        val adapter = adapter as OnlineUserListAdapter?
        adapter?.setChildClickDebounced { adapter, view, position ->
            if (view.id == R.id.add_admin_tv) {
                val user = adapter.data[position] as? Defined.User
                if (user != null) {
                    val manage = presenter as RoomManageView?
                    manage?.addAdmin(user.userId)
                    clickedPosition = position
                }
            }
        }
    }

    override fun initViews(view: View) {
        super.initViews(view)
        recyclerView?.setEmptyText("")
        // The handler is removed in onDestroyView, so onResponse only gets replies while this view
        // exists.
        AppController.get().registerChannelResponseHandler(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the arguments or the key are absent, the list type is 0.
        listType = arguments?.getInt("type") ?: 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppController.get().unregisterChannelResponseHandler(this)
    }

    override fun createRequest(pageSize:Int, cursor: String?): Observable<*>? {

        // A null or empty cursor means page 1. Any other cursor must be numeric text, such as the
        // "3" that onResponse builds after page 2.
        NettyFacade.sendWithoutResult(Live.CUserList.newBuilder().setGameType(LiveRoomManager.gameType).setRoomNo(LiveRoomManager.getRoomNo())
                .setPage(if (TextUtils.isEmpty(cursor) || cursor == null) 1 else Integer.valueOf(cursor)).setPageSize(pageSize).setType(Live.ListType.forNumber(listType)).build())

        return null
    }

    override fun onResponse(code: Int, response: Resp.SResponse) {
        val payload = response.data
        when(code) {
            6206 -> { // 列表
                val userList = Live.SUserList.parseFrom(payload)
                // Replies for which isRoomNoMismatch is true, or whose list type differs, are
                // skipped so data from another list is not merged here.
                if(LiveRoomManager.isRoomNoMismatch(userList.roomNo)) return
                if (userList.type != Live.ListType.forNumber(listType)) return
                // The next cursor is the reply's page plus one. Page 2 yields "3", which
                // createRequest turns back into page 3.
                val cursor = userList.page + 1
                val result = CursorResult<Defined.User>()
                result.next = cursor.toString()
                val items = userList.entriesList.toMutableList()
                result.items = items
                result.count = items.size
                handleResult(result)
            }
            6208 -> {
                val userManage = Live.SUserManage.parseFrom(payload)
                if(LiveRoomManager.isRoomNoMismatch(userManage.roomNo)) return
                val adapter = adapter as OnlineUserListAdapter? ?: return
                if(userManage.`op` == Live.UserManageOp.ADD && userManage.userType == Live.UserType.ADMIN) { // 添加普通管理员
                    // The row at clickedPosition must still hold the user named in the reply. If
                    // it does not, the reply is ignored and no toast shows.
                    val oldUser = adapter.getItem(clickedPosition) as Defined.User?
                    if(oldUser?.userId != userManage.targetUser.userId) return
                    // Protobuf messages are immutable, so a copy with status number 1 is built and
                    // written back into the same row with setData.
                    val newUser = (adapter.getItem(clickedPosition) as Defined.User? ?: return).toBuilder().setUserStatus(
                            Defined.LiveUserStatus.forNumber(1)).build()
                    showToast("添加成功")
                    adapter.setData(clickedPosition, newUser)
                }
            }
        }
    }
}
