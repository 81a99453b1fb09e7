/*
 * Shows the current room's blacklist as a paged list and lets the user remove people from it.
 * Paging runs over the socket channel instead of an Observable: createRequest sends a
 * Live.CUserList and returns null, and the reply reaches onResponse, which wraps it in a
 * CursorResult and passes it to handleResult. Removal starts with a tap that records
 * selectedPosition and asks the presenter to remove the user. The row is dropped only when the
 * server's confirmation names the same user. The response handler is registered in initViews and
 * unregistered in onDestroyView, so callbacks arrive only while the view exists.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseListFragment
import app.base2.LifecycleView
import app.live.room.LiveRoomManager
import app.net.ResponseCallback
import app.room.manage.RoomManagePresenter
import app.room.manage.RoomManageView
import app.room.manage.RoomView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.protobuf.InvalidProtocolBufferException
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.module.game.live.ui.adapter.LantaRenBlackListAdapter
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Resp
import io.reactivex.rxjava3.core.Observable

class LantaRenBlackListFragment : BaseListFragment<Defined.User, LantaRenBlackListAdapter, LifecycleView>(), RoomView,
    ResponseCallback {

    companion object {
    }

    /**
     * Row whose removal is pending. It starts at -1 and is read back in onResponse to find the row
     * to delete.
     */
    private var selectedPosition = -1

    override fun getPageName(): String = "LantaRenBlackListFragment"

    override fun createPresenter(): LifecycleView = RoomManagePresenter(this)

    /**
     * Passed to createRequest as pageSize, so each request asks for up to 100 entries.
     */
    override fun getPageSize(): Int = 100

    override fun setupWidgets() {
        super.setupWidgets()
        (adapter as LantaRenBlackListAdapter?)?.run {
            setChildClickDebounced { adapter, view, position ->
                val user = adapter.getItem(position) as? Defined.User
                // Only taps on btn_save over a real Defined.User start a removal.
                if (user != null && view.id == R.id.btn_save) {
                    // Stored before the request so the confirmation can find the row; a later tap
                    // overwrites it.
                    selectedPosition = position
                    (presenter as RoomManageView?)?.removeFromBlacklist(user.userId)
                }
            }
        }
    }

    override fun initViews(view: View) {
        super.initViews(view)
        recyclerView.setEmptyText("黑名单里还没有人呢~")
        // Paired with the unregister call in onDestroyView; without it, onResponse would keep
        // being called after the view is gone.
        AppController.get().registerChannelResponseHandler(this)
    }

    @Throws(InvalidProtocolBufferException::class)
    override fun onResponse(command: Int, resp: Resp.SResponse) {
        when (command) {
            // user list of the room
            6206 -> {
                val sUserList = Live.SUserList.parseFrom(resp.data)
                // Responses for a different room are ignored.
                if (LiveRoomManager.isRoomNoMismatch(sUserList.roomNo)) return
                // Other list types sent on the same command are ignored.
                if (sUserList.type == Live.ListType.TYPE_BLACK) {
                    val result = CursorResult<Defined.User>()
                    // The next cursor is the following page number as text; createRequest parses
                    // it back, so a reply for page 2 yields "3".
                    result.next = (sUserList.page + 1).toString()
                    result.items = sUserList.entriesList.map { it }.toMutableList()
                    result.count = result.items?.size ?: 0
                    handleResult(result)
                }
            }
            // user management result
            6208 -> {
                val sUserManage = Live.SUserManage.parseFrom(resp.data)
                if (LiveRoomManager.isRoomNoMismatch(sUserManage.roomNo)) return
                if (sUserManage.op == Live.UserManageOp.DELETE && sUserManage.userType == Live.UserType.BLACK) {
                    // The confirmation carries only the target user, so it is compared with the
                    // row at selectedPosition; on a mismatch nothing is removed and no toast
                    // appears.
                    val item = (adapter as LantaRenBlackListAdapter).getItem(selectedPosition) as Defined.User?
                    if (item?.userId == sUserManage.targetUser.userId) {
                        adapter?.remove(selectedPosition)
                        showToast("解除成功")
                    }
                }
            }
        }
    }

    override fun createAdapter(): LantaRenBlackListAdapter = LantaRenBlackListAdapter()

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(activity)

    override fun createRequest(
        pageSize: Int,
        cursor: String?
    ): Observable<*>? {
        val sUserList = Live.CUserList.newBuilder()
        // A null or non-numeric cursor falls back to 1, so the first load asks for page 1.
        val page = cursor?.toIntOrNull() ?: 1
        sUserList.gameType = LiveRoomManager.gameType
        sUserList.roomNo = LiveRoomManager.getRoomNo()
        sUserList.page = page
        sUserList.pageSize = pageSize
        sUserList.type = Live.ListType.TYPE_BLACK
        // The request is sent without waiting for a reply; the data arrives later through
        // onResponse.
        NettyFacade.sendWithoutResult(sUserList.build())
        // The list is filled by handleResult from onResponse, not by this return value.
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppController.get().unregisterChannelResponseHandler(this)
    }
}
