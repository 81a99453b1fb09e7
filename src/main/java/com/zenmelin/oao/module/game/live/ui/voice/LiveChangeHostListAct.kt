/*
 * Lists the users in the current live room who can take over as host, and lets the owner hand the
 * room to one of them. Data arrives through the channel response handler, which is registered in
 * initView and unregistered in releaseResources. Protocol 6206 fills or extends the list, 6216
 * removes a user who left, and 6252 reloads the list after an approved host change. Refresh and
 * load-more both go through LiveChangeHostListener. Tapping the change button asks the
 * RoomManagePresenter to change the host and closes the screen; tapping a row opens that user's
 * profile.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.live.R as LiveR
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.oao.widget.UIRecyclerView
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Resp
import com.zenmelin.wolf.common.protocol.Room
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.base2.LifecycleView
import app.format.getProtocolUserDisplayName
import app.live.LiveChangeHostListener
import app.live.room.LiveRoomManager
import app.net.ResponseCallback
import app.room.manage.RoomManagePresenter
import app.room.manage.RoomManageView
import app.room.manage.RoomView

/**
 * 可接任房主的在线人员列表
 */
class LiveChangeHostListAct : TitleBarMVPActivity<LifecycleView>(), RoomView, ResponseCallback {

    companion object {
        /**
         * Takes a BaseActivity rather than a plain Context, so only BaseActivity subclasses can
         * open this screen.
         */
        fun start(context: BaseActivity) {
            val intent = Intent(context, LiveChangeHostListAct::class.java)
            context.startActivity(intent)
        }
    }

    private var recyclerView: UIRecyclerView? = null
    var refreshLayout: SmartRefreshLayout? = null

    /**
     * Created with the activity, so restoreState can attach it to the RecyclerView without a null
     * check.
     */
    val userAdapter = HostListAdapter()

    /**
     * The page number used by loadHostCandidates and checked when a 6206 list arrives. Only page 1
     * replaces the list; any other value appends to it.
     */
    var page = 1

    /**
     * Sets up the list and its empty-state text. The load-more listener is attached to
     * recyclerView later, in initListener, so recyclerView is expected to be set by then.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        recyclerView = findViewById(R.id.recyclerView)
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = userAdapter
        userAdapter.setEnableLoadMore(true)
        recyclerView?.setEmptyText("没有在线的管理人员，快去邀请吧！")
    }

    override fun releaseResources() {
        // Removes this activity from the channel handlers before the base teardown, so responses
        // stop reaching a screen that is being released.
        AppController.get().unregisterChannelResponseHandler(this)
        super.releaseResources()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_live_change_host_list
    }

    /**
     * Responses for every room reach this handler, so each branch first drops packets whose roomNo
     * differs from LiveRoomManager.getRoomNo().
     */
    override fun onResponse(protoNum: Int, response: Resp.SResponse) {
        when (protoNum) {
            // Change-host notices for this room are ignored while they are still requests or were
            // refused. Only an approved, completed change reloads the list from page 1, because
            // the candidates may have changed.
            6252 -> {
                val change = Live.SChangeHost.parseFrom(response.data)
                if (LiveRoomManager.getRoomNo() != change.roomNo) {
                    return
                }
                if (change.isRequest || !change.approval) {
                    return
                }
                loadHostCandidates()
            }
            // Only host-candidate lists for the current room are used. Other list types shown
            // elsewhere are ignored.
            6206 -> {
                val rsp = Live.SUserList.parseFrom(response.data)
                if (LiveRoomManager.getRoomNo() != rsp.roomNo) {
                    return
                }
                if (rsp.type != Live.ListType.TYPE_HOST_CANDIDATE) {
                    return
                }
                val list = rsp.entriesList.toMutableList()
                // Stops the pull-to-refresh spinner only if it is running, so a load-more response
                // does not touch the refresh state.
                refreshLayout?.takeIf { it.isRefreshing }?.finishRefresh(true)
                if (page == 1) {
                    userAdapter.setNewData(list)
                    // 50 is the page size sent in loadHostCandidates. A shorter page means there
                    // is no more data. For example, a first page of 30 entries replaces the data
                    // and ends load-more, while a later page of exactly 50 calls loadMoreComplete
                    // and then appends.
                    if (list.size < 50) {
                        userAdapter.loadMoreEnd(true)
                    }
                } else {
                    if (list.size < 50) {
                        userAdapter.loadMoreEnd(true)
                    } else {
                        userAdapter.loadMoreComplete()
                    }
                    userAdapter.addData(list)
                }
            }
            6216 -> {
                val leave = Room.SLeaveRoom.parseFrom(response.data)
                if (LiveRoomManager.getRoomNo() != leave.roomNo) {
                    return
                }
                // Finds the leaving user by userId. A user who is not in the list gives -1, and
                // the list is left as it is.
                val index = userAdapter.data.indexOfFirst {
                    it.userId == leave.userId
                }
                if (index != -1) {
                    userAdapter.remove(index)
                }
            }
            else -> {}
        }
    }

    override fun createPresenter(): LifecycleView {
        return RoomManagePresenter(this)
    }

    /**
     * Always restarts from page 1 with a page size of 50. While the adapter is still loading more,
     * no new request is sent; the spinner is only stopped, so the refresh and the load-more do not
     * overlap.
     */
    fun loadHostCandidates() {
        if (!userAdapter.isLoading) {
            page = 1
            (getPresenter() as RoomManageView?)?.requestUserList(Live.ListType.TYPE_HOST_CANDIDATE, page, 50)
        } else {
            refreshLayout?.takeIf { it.isRefreshing }?.finishRefresh(true)
        }
    }

    override fun initView() {
        // Registers for channel responses before the first request, so the 6206 reply to
        // loadHostCandidates can reach onResponse.
        AppController.get().registerChannelResponseHandler(this)
        loadHostCandidates()
    }

    override fun initListener() {
        // Pull-to-refresh and load-more use two separate LiveChangeHostListener instances, both
        // tied to this activity.
        refreshLayout?.setOnRefreshListener(LiveChangeHostListener(this))
        userAdapter.setOnLoadMoreListener(LiveChangeHostListener(this), recyclerView)
        // Only clicks on btn_change act. The activity finishes right after sending the request and
        // does not wait for its result; the outcome reaches other screens as a 6252 notice.
        userAdapter.setChildClickDebounced { quickAdapter, view, position ->
            val user = quickAdapter.getItem(position) as? Defined.User ?: return@setChildClickDebounced
            if (view.id == R.id.btn_change) {
                (getPresenter() as RoomManageView?)?.requestChangeHost(user.userId, 0, true, true)
                if (isFinishing.not()) {
                    finish()
                }
            }
        }

        // The profile screen is given the row user's avatar, nickname and userId.
        userAdapter.setItemClickDebounced { quickAdapter, _, position ->
            val user = quickAdapter.getItem(position) as? Defined.User ?: return@setItemClickDebounced
            val one = ChatOne(user.avatar, user.nickName, user.userId)
            UserDetailActivityV2.Launcher.start(this, one)
        }
    }

    /**
     * Binds each Defined.User to a row showing avatar with head wear, display name with a sex
     * icon, a role badge and the change button.
     */
    class HostListAdapter : BaseQuickAdapter<Defined.User, BaseViewHolder>(
        R.layout.item_live_change_host_list) {

        override fun convert(helper: BaseViewHolder, item: Defined.User) {
            helper.getView<UICircleAvatarView>(R.id.avatarView).setCustomAttrs(item.avatar, item.headWear)
            helper.setText(R.id.nameView, getProtocolUserDisplayName(item))
            val sexDrawable = NumberDisplayUtils.getSexIconRes(item.sex)
            helper.getView<TextView>(R.id.nameView).setCompoundDrawablesWithIntrinsicBounds(0, 0, sexDrawable, 0)

            // Managers get one badge. Groom, bride and owner share the owner badge. Any other
            // status maps to 0, which means no badge.
            val roleView = when (item.userStatus) {
                Defined.LiveUserStatus.MANAGER -> LiveR.drawable.ui_icon_vr_guanli
                Defined.LiveUserStatus.GROOM,
                Defined.LiveUserStatus.BRIDE,
                Defined.LiveUserStatus.OWNER -> LiveR.drawable.ui_icon_vr_fangzhu
                else -> 0
            }
            // The badge view is shown only when a role drawable was chosen. Its image is set only
            // in that case, so a 0 resource is never loaded.
            helper.setGone(R.id.roleView, roleView != 0)
            if (roleView != 0) {
                helper.setImageResource(R.id.roleView, roleView)
            }
            // Registers btn_change as a child click target so that setChildClickDebounced in the
            // activity receives taps on it.
            helper.addOnClickListener(R.id.btn_change)
        }
    }
}
