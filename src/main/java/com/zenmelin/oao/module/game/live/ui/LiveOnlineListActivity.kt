/*
 * Shows the current room's online users as a paged list, with kick and microphone buttons on each
 * row. initView registers the activity for channel responses and asks for page 1. onResponse then
 * acts on each response code: list pages replace or extend the adapter data, a leave removes the
 * matching row, an approved host change reloads the list, and a microphone operation flips that
 * row's flag. Which buttons each row shows depends on three permission flags in UserAdapter,
 * recomputed whenever page 1 arrives. releaseResources unregisters the handler.
 */
package com.zenmelin.oao.module.game.live.ui

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.avatar.applyAvatarFrame
import app.net.ResponseCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.oao.widget.UIRecyclerView
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Resp
import com.zenmelin.wolf.common.protocol.Room
import com.torreria.uix.UIRoundTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.format.getProtocolUserDisplayName
import app.format.toNickNameViewFromProfile
import app.live.room.LiveRoomManager
import app.live.room.isCoupleStatus
import app.live.room.isManagerStatus
import app.base2.LifecycleView
import app.live.listener.OnlineListListener
import app.room.manage.RoomManagePresenter
import app.room.manage.RoomManageView
import app.room.manage.RoomView
import app.model3.GameSeatController
import app.model3.GameUserConverter
import app.ui.ViewTintHelper
import app.live.room.VoiceLiveRoomView
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.game.live.LiveMainActivity

/**
 * The room's game is under way: the open room screen's blind-date round has left its INIT/UNKNOWN
 * stage, the state in which BlindDateController.blockSeatChange says "游戏已经开始".
 */
private val LiveRoomManager.isGameStarted: Boolean
    get() = ((ActivityStack.getInstance().activities.firstOrNull { it is LiveMainActivity } as LiveMainActivity?)
        ?.livePresenter as? VoiceLiveRoomView)?.blindController?.currentStatus.let {
            // `.let` is used rather than `?.let`, so a null status reaches the check. Null means
            // no LiveMainActivity is on the stack, its presenter is not a VoiceLiveRoomView, or it
            // has no blindController, and it counts as not started.
            it != null && it != Live.LiveStatus.LIVE_STATUS_UNKNOWN && it != Live.LiveStatus.LIVE_STATUS_BLIND_DATE_INIT
        }

class LiveOnlineListActivity : TitleBarMVPActivity<LifecycleView>(), RoomView, ResponseCallback {
    private var onlineView: TextView? = null
    private var recyclerView: UIRecyclerView? = null
    /**
     * A public field; it is finished on every online-list page and also when a refresh is skipped
     * during load-more.
     */
    @JvmField
    var refreshLayout: SmartRefreshLayout? = null

    /**
     * Created without locking on first use, in initData.
     */
    val userAdapter by lazy(LazyThreadSafetyMode.NONE) { UserAdapter() }
    /**
     * requestOnlineList resets this to 1, and onResponse uses the value 1 to decide whether to
     * replace the list or append to it; onResponse never increments it.
     */
    @JvmField
    var pageIndex = 1

    companion object {
        /**
         * Used both as the requested page size and as the end test: with 20 rows and then 7, the
         * second page is shorter than 20, so loadMoreEnd is called.
         */
        private const val LIST_PAGE_SIZE = 20
    }

    override fun initData() {
        onlineView = findViewById(R.id.onlineView)
        recyclerView = findViewById(R.id.recyclerView)
        refreshLayout = findViewById(R.id.refreshLayout)

        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = userAdapter
        userAdapter.setEnableLoadMore(true)
        userAdapter.disableLoadMoreIfNotFullPage(recyclerView)
        recyclerView?.setEmptyText("房间还没有在线玩家，快去邀请吧！")
    }

    /**
     * Unregisters before super so no further responses reach this activity after release.
     */
    override fun releaseResources() {
        AppController.get().unregisterChannelResponseHandler(this)
        super.releaseResources()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_live_online_list
    }

    override fun onResponse(code: Int, response: Resp.SResponse) {
        // The online count is refreshed for every response code, including the ones ignored below.
        onlineView?.text = "${LiveRoomManager.onlineAmount}人"
        when(code) {
            // online user list page
            6206 -> {
                val proto = Live.SUserList.parseFrom(response.data)
                // Pages for another room or another list type are dropped before the refresh
                // indicator is touched.
                if (LiveRoomManager.getRoomNo() != proto.roomNo) return
                if (proto.type != Live.ListType.TYPE_ONLINE) return
                val list = proto.entriesList.toMutableList()
                refreshLayout?.finishRefresh(true)
                // The permission flags are recomputed before setNewData, so every row bound for
                // this page uses the fresh flags. Example: a first page of 12 rows replaces the
                // data and then calls loadMoreEnd(true).
                if (pageIndex == 1) {
                    userAdapter.canManageMic = LiveRoomManager.refreshUserStatus() // 刷新一下权限
                    userAdapter.isSelfHost = LiveRoomManager.isManager(UserSession.getInstance().userId)
                    userAdapter.isAdmin = LiveRoomManager.isLocalUserSeated() && LiveRoomManager.isGameStarted
                    userAdapter.setNewData(list)
                    if (list.size < LIST_PAGE_SIZE) {
                        userAdapter.loadMoreEnd(true)
                    }
                } else {
                    // Later pages close or continue load-more before the new rows are appended.
                    if (list.size < LIST_PAGE_SIZE) {
                        userAdapter.loadMoreEnd(true)
                    } else {
                        userAdapter.loadMoreComplete()
                    }
                    userAdapter.addData(list)
                }
            }
            // a user left the room
            4105 -> {
                val proto = Room.SLeaveRoom.parseFrom(response.data)
                if (LiveRoomManager.getRoomNo() != proto.roomNo) return
                // Only the first row with that userId is removed; if there is no such row, nothing
                // changes.
                val index = userAdapter.data.indexOfFirst { it.userId == proto.userId }
                if (index != -1) {
                    userAdapter.remove(index)
                }
            }
            // host changed
            6252 -> {
                val proto = Live.SChangeHost.parseFrom(response.data)
                if (LiveRoomManager.getRoomNo() != proto.roomNo) return
                // Only an approved change that is not a request reloads the list from page 1,
                // since roles and buttons may differ afterward.
                if (!proto.isRequest && proto.approval) {
                    requestOnlineList()
                }
            }
            // microphone state of a user changed
            6212 -> {
                val proto = Room.SMicrophoneManage.parseFrom(response.data)
                if (LiveRoomManager.getRoomNo() != proto.roomNo) return
                // Maps the operation to the user's new microphone flag: going up gives true, going
                // back to the audience gives false, and any other operation is ignored.
                val change = when (proto.op) {
                    Defined.MicrophoneOp.REQUEST_FOR_MICROPHONE -> true
                    Defined.MicrophoneOp.REQUEST_FOR_AUDIENCE -> false
                    else -> null
                }
                if (change == null) return
                val index = userAdapter.data.indexOfFirst { it.userId == proto.targetUser.userId }
                if (index != -1) {
                    val old = userAdapter.getItem(index)
                    if (old != null) {
                        // Protobuf messages are immutable, so the row is rebuilt with the new flag
                        // and swapped in with setData, which rebinds it.
                        val new = old.toBuilder().setMicrophone(change).build()
                        userAdapter.setData(index, new)
                    }
                }
            }
        }
    }

    override fun createPresenter(): LifecycleView = RoomManagePresenter(this)

    fun requestOnlineList() {
        // No request goes out while load-more is in progress. The refresh layout is still called
        // with true. Otherwise the list reloads from page 1.
        if (!userAdapter.isLoading) {
            pageIndex = 1
            (getPresenter() as RoomManageView?)?.requestUserList(Live.ListType.TYPE_ONLINE, pageIndex, LIST_PAGE_SIZE)
        } else {
            refreshLayout?.finishRefresh(true)
        }
    }

    override fun initView() {
        onlineView?.text = "${LiveRoomManager.onlineAmount}人"
        // Registering comes before the first request, so the page-1 reply can reach onResponse.
        AppController.get().registerChannelResponseHandler(this)
        requestOnlineList()
    }

    override fun initListener() {
        userAdapter.setChildClickDebounced { adapter, view, position ->
            val argUser = adapter.getItem(position) as Defined.User
            when(view.id) {
                R.id.btn_kick -> {
                    // While the game is on, a seated user cannot be kicked and gets a toast
                    // instead of the dialog. Before that, every kick goes straight to the dialog.
                    if (LiveRoomManager.isGameStarted) {
                        when {
                            LiveRoomManager.isSeatUser(argUser.userId) -> showToast("无法将主持人踢出，请先转移主持位")
                            else -> GameSeatController.showKickDialog(argUser.userId,
                                getProtocolUserDisplayName(argUser))
                        }
                    } else {
                        GameSeatController.showKickDialog(argUser.userId, getProtocolUserDisplayName(argUser))
                    }
                }
                R.id.btn_mic -> {
                    // A user on the microphone is sent back to the audience unless the game is on
                    // and they are seated. A user who is not on the microphone is invited up.
                    if (argUser.microphone) {
                        if (LiveRoomManager.isGameStarted && LiveRoomManager.isSeatUser(argUser.userId)) {
                            showToast("无法将主持人下麦，请先转移主持位")
                        } else {
                            (getPresenter() as RoomManageView?)?.requestForAudience(argUser.userId)
                        }
                    } else {
                        (getPresenter() as RoomManageView?)?.inviteToMicrophone(argUser.userId)
                    }
                }
            }
        }

        userAdapter.setItemClickDebounced { adapter, _, position ->
            val user = adapter.getItem(position) as? Defined.User
            if (user != null) {
                // The detail screen is opened with only the avatar, nickname and user id from the
                // row.
                val one = ChatOne(user.avatar, user.nickName, user.userId)
                UserDetailActivityV2.start(this@LiveOnlineListActivity, one)
            }
        }

        // Refresh and load-more each get their own OnlineListListener instance, both bound to this
        // activity.
        refreshLayout?.setOnRefreshListener(OnlineListListener(this))
        userAdapter.setOnLoadMoreListener(OnlineListListener(this), recyclerView)
    }


    class UserAdapter : BaseQuickAdapter<Defined.User, BaseViewHolder>(R.layout.item_live_online_list) {

        /**
         * These three flags start from the room state when the adapter is built and are
         * overwritten on each first page. In convert they are checked in this order: canManageMic,
         * then isAdmin, then isSelfHost, and the first true one chooses the button rules.
         */
        var canManageMic = LiveRoomManager.refreshUserStatus()

        var isSelfHost = LiveRoomManager.isManager(UserSession.getInstance().userId ?: "")

        var isAdmin = LiveRoomManager.isLocalUserSeated() && LiveRoomManager.isGameStarted

        override fun convert(helper: BaseViewHolder, item: Defined.User) {
            helper.run {
                val nameView = getView<NickNameView>(R.id.nameView)
                val avatarView = getView<UICircleAvatarView>(R.id.avatarView)
                avatarView.applyAvatarFrame(item.avatar, item.headWear)
                nameView.setNick(toNickNameViewFromProfile(GameUserConverter.fromDefinedUser(item)))

                val primaryIcon = NumberDisplayUtils.getSexIconRes(item.sex)
                ViewTintHelper.setEndDrawable(nameView.nickText, primaryIcon, true)
                // Gives each special status a label and background colour; any other status gets
                // no label, and roleView is hidden.
                val role: Pair<String, Int>? = when (item.userStatus) {
                    Defined.LiveUserStatus.COMPERE -> Pair("司仪", 0xFF40D26D.toInt())
                    Defined.LiveUserStatus.BRIDE -> Pair("新娘", 0xFF40D26D.toInt())
                    Defined.LiveUserStatus.GROOM -> Pair("新郎", 0xFF40D26D.toInt())
                    Defined.LiveUserStatus.OWNER -> Pair("房主", 0xFF40D26D.toInt())
                    Defined.LiveUserStatus.MANAGER -> Pair("管理", 0xFFF8E155.toInt())
                    else -> null
                }
                setGone(R.id.roleView, role != null)
                val roleView = getView<UIRoundTextView>(R.id.roleView)
                if (role != null) {
                    roleView.text = role.first
                    roleView.setRoundButtonBackgroundColor(role.second)
                }

                // setGone(id, true) shows the view and false hides it, so the mic icon appears
                // only for users on the microphone, and btn_man is always hidden.
                setGone(R.id.micView, item.microphone)
                setGone(R.id.btn_man, false)
                when {
                    canManageMic -> {
                        val isSelf = UserSession.getInstance().userId == item.userId
                        val isOwner = item.userStatus.isCoupleStatus()
                        // Here "host" means a seated user while the game is on.
                        val isHost = LiveRoomManager.isGameStarted
                                && LiveRoomManager.isSeatUser(item.userId)
                        // Kick is shown on every row except your own, couple-status rows and the
                        // seated host.
                        setGone(R.id.btn_kick, !(isSelf || isOwner || isHost))

                        val isStartButton = !isHost && LiveRoomManager.isGameStarted
                        val isMicButton = isHost || isOwner || isSelf

                        // The mic button is shown when the game is on and the row is not the host,
                        // or when the row is not host, couple or self. Traced: before the game,
                        // another ordinary user sees it and your own row does not; during the
                        // game, a non-host row sees it and the seated host's row does not.
                        setGone(R.id.btn_mic, isStartButton || !isMicButton)
                        setText(R.id.btn_mic, if (item.microphone) "下麦" else "邀请上麦")
                    }
                    // Kick is shown on rows that are neither couple status nor your own; the mic
                    // button appears only on your own row.
                    isAdmin -> {
                        val isOwner = item.userStatus.isCoupleStatus()
                        val isSelf = UserSession.getInstance().userId == item.userId
                        setGone(R.id.btn_kick, !(isOwner || isSelf))

                        setGone(R.id.btn_mic, !isSelf)
                        setText(R.id.btn_mic, if (item.microphone) "下麦" else "邀请上麦")
                    }
                    // Kick is shown only on host, couple or manager rows. The mic button is shown
                    // on those same rows, except your own manager row.
                    isSelfHost -> {
                        val isHost = LiveRoomManager.isGameStarted
                                && LiveRoomManager.isSeatUser(item.userId)
                        val isOwner = item.userStatus.isCoupleStatus()
                        val isSelf = UserSession.getInstance().userId == item.userId
                        val isManager = item.userStatus.isManagerStatus()

                        setGone(R.id.btn_kick, !(isHost || isOwner || isManager))

                        setGone(R.id.btn_mic, !(isHost || isOwner || (isManager && !isSelf)))
                        setText(R.id.btn_mic, if (item.microphone) "下麦" else "邀请上麦")
                    }
                    else -> {
                        // With no permission flag set, both buttons are hidden.
                        setGone(R.id.btn_kick, false)
                        setGone(R.id.btn_mic, false)
                        setText(R.id.btn_mic, if (item.microphone) "下麦" else "邀请上麦")
                    }
                }
                // Registers both buttons so their taps reach the debounced child-click handler set
                // in initListener.
                addOnClickListener(R.id.btn_kick, R.id.btn_mic)
            }
        }
    }
}
