/*
 * Lets the user view who holds wedding role 0, 1 or 2 in the current live room, and pick friends
 * to replace them. initView registers the activity for channel replies and asks the
 * RoomManagePresenter for the role's list. onResponse then fills allUsers, selectedUsers and the
 * RoleAdapter. Tapping contentLayout switches to selection mode, which pages through a friends
 * list and tracks picks in selectedUsers up to maxCount. The title bar button or the remove button
 * sends ids through setUserType3, a matching 6208 reply closes the screen, and back from selection
 * mode restores the holder list.
 */
package com.zenmelin.oao.module.game.live.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.avatar.applyAvatarFrame
import app.base2.LifecycleView
import app.format.getProtocolUserDisplayName
import app.live.room.LiveRoomManager
import app.net.ResponseCallback
import app.room.manage.RoomManagePresenter
import app.room.manage.RoomManageView
import app.room.manage.RoomView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.protobuf.InvalidProtocolBufferException
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.oao.widget.UIRecyclerView
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Resp
import com.torreria.uix.UITitleBarView

class WeddingRoleSettingsActivity : TitleBarMVPActivity<LifecycleView>(), RoomView, ResponseCallback {


    companion object {
        const val ROLE_COMPERE = 0
        const val ROLE_GROOM = 1
        const val ROLE_BRIDE = 2

        /**
         * The role number travels as the "type" extra, which initData reads back with 0 as
         * default, so a missing extra opens the screen for role 0.
         */
        fun start(roleType:Int, context: WeddingSettingsActivity) {
            val intent = Intent(context, WeddingRoleSettingsActivity::class.java)
            intent.putExtra("type", roleType)
            context.startActivity(intent)
        }
    }

    private var contentLayout: View? =null
    private var bottomLayout: View? = null

    private var selectionView: TextView? =null
    private var descView: TextView? =null

    private var cancelButton: TextView? =null
    private var removeButton: TextView? =null

    private var recyclerView: UIRecyclerView? =null
    private var adapter: RoleAdapter? =null

    /**
     * Next page to request from the friends list. At 1 the next friends reply replaces the rows,
     * and each friends reply sets it to that reply's page plus one, e.g. a reply for page 2 makes
     * it 3.
     */
    @JvmField var pageIndex = 1

    /**
     * Current holders of the role, replaced on each role-list reply. Selection mode copies them
     * into selectedUsers, so existing holders start selected and count toward maxCount.
     */
    private val allUsers: MutableList<Defined.User> by lazy {
        ArrayList<Defined.User>()
    }

    /**
     * Users picked in selection mode, and their ids are what the title bar button sends. In normal
     * mode the child-click handler leaves this list unchanged.
     */
    private val selectedUsers: MutableList<Defined.User> by lazy {
        ArrayList<Defined.User>()
    }

    /**
     * True while the holder list is shown and false in friend selection mode. It decides whether
     * checkbox taps key by user id or by position, and whether the maxCount cap applies.
     */
    private var isNormalMode= true

    private var roleTitle: String? = null
    /**
     * Set in initView to 1 for role 0 and to 4 for roles 1 and 2. For any other role it stays 0,
     * so selection mode refuses every new pick.
     */
    var maxCount = 0 //次角色最大数量

    private var roleType = 0
    override fun initData() {
        this.roleType = intent?.getIntExtra("type", 0) ?: 0
        contentLayout = findViewById(R.id.ll)
        selectionView = findViewById(R.id.selectionView)
        descView = findViewById(R.id.descView)

        bottomLayout = findViewById(R.id.bottomLayout)
        cancelButton = findViewById(R.id.btn_cancel)
        removeButton = findViewById(R.id.btn_remove)

        recyclerView = findViewById(R.id.recyclerView)
        // The adapter is created only when the recycler view is found. Every later adapter call
        // uses ?. and does nothing otherwise.
        recyclerView?.let { rv ->
            rv.layoutManager = LinearLayoutManager(rv.context)
            adapter = RoleAdapter(roleType)
            rv.setEmptyText("暂无人员")
            // Load more starts off because the holder list comes as one reply; only friends
            // replies turn it on.
            adapter?.setEnableLoadMore(false)
            rv.adapter = adapter
        }
    }

    override fun releaseResources() {
        // Drops the handler registered in initView, so replies stop reaching this activity once it
        // is released.
        AppController.get().unregisterChannelResponseHandler(this)
        super.releaseResources()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_wedding_role_setting
    }


    @Throws(InvalidProtocolBufferException::class)
    override fun onResponse(protoNum: Int, response: Resp.SResponse) {
        // Replies of every kind reach each registered handler. Both branches ignore replies for a
        // room other than LiveRoomManager's current room.
        when (protoNum) {
            6208 -> {
                val su = Live.SUserManage.parseFrom(response.data)
                if (su.roomNo != LiveRoomManager.getRoomNo()) return
                // A 6208 reply confirms a role change. Only one whose userType matches this
                // screen's role (compere for 0, groomsman for 1, bridesmaid for 2) shows success
                // and closes the screen.
                if (su.userType == Live.UserType.UT_COMPERE && roleType == 0) {
                    showToast("设置成功")
                    finish()
                } else if (su.userType == Live.UserType.UT_GROOMSMAN && roleType == 1) {
                    showToast("设置成功")
                    finish()
                } else if (su.userType == Live.UserType.UT_BRIDESMAID && roleType == 2) {
                    showToast("设置成功")
                    finish()
                }
            }

            6206->{
                val sUserList = Live.SUserList.parseFrom(response.data)
                if (sUserList.roomNo != LiveRoomManager.getRoomNo()) {
                    return
                }
                val rawList = sUserList.entriesList
                val usersList = rawList.toMutableList()
                // Role-list branches are checked before the friends branch, so a role-list reply
                // of the matching type replaces the rows even in selection mode.
                if (roleType == 0 && sUserList.type == Live.ListType.TYPE_COMPERE) {
                    // Both lists take the reply, and setNewData clears checkedState so old check
                    // marks do not stay. The label shows the reply count over maxCount, e.g. three
                    // groomsmen gives "(3/4)".
                    selectedUsers.clear()
                    selectedUsers.addAll(usersList)
                    allUsers.clear()
                    allUsers.addAll(usersList)
                    adapter?.setNewData(usersList)
                    selectionView?.text = roleTitle + " (${sUserList.entriesCount}/$maxCount)"
                    adapter?.setEnableLoadMore(false)
                    adapter?.disableLoadMoreIfNotFullPage(recyclerView)
                } else if (roleType == 1 && sUserList.type == Live.ListType.TYPE_GROOMSMAN) {
                    selectedUsers.clear()
                    selectedUsers.addAll(usersList)
                    allUsers.clear()
                    allUsers.addAll(usersList)
                    adapter?.setNewData(usersList)
                    selectionView?.text = roleTitle + " (${sUserList.entriesCount}/$maxCount)"
                    adapter?.setEnableLoadMore(false)
                    adapter?.disableLoadMoreIfNotFullPage(recyclerView)
                } else if (roleType == 2 && sUserList.type == Live.ListType.TYPE_BRIDESMAID) {
                    selectedUsers.clear()
                    selectedUsers.addAll(usersList)
                    allUsers.clear()
                    allUsers.addAll(usersList)
                    adapter?.setNewData(usersList)
                    adapter?.setEnableLoadMore(false)
                    adapter?.disableLoadMoreIfNotFullPage(recyclerView)
                    selectionView?.text = roleTitle + " (${sUserList.entriesCount}/$maxCount)"
                } else if (!isNormalMode && sUserList.type == Live.ListType.TYPE_FRIENDS_EXCLUDE_CP) {
                    // The first page replaces the rows and clears checkedState, while later pages
                    // append. disableLoadMoreIfNotFullPage switches paging off again when the rows
                    // do not fill the list.
                    if (pageIndex == 1) {
                        adapter?.setNewData(usersList)
                        pageIndex = sUserList.page + 1
                        adapter?.setEnableLoadMore(true)
                        adapter?.disableLoadMoreIfNotFullPage(recyclerView)
                    } else {
                        adapter?.setEnableLoadMore(true)
                        adapter?.disableLoadMoreIfNotFullPage(recyclerView)
                        pageIndex = sUserList.page + 1
                        adapter?.addData(usersList)
                    }
                }
            }
        }
    }

    override fun createPresenter(): LifecycleView {
        return RoomManagePresenter(this)
    }

    override fun onBackPressed() {
        // contentLayout is visible only in normal mode, so back there closes the screen. From
        // selection mode, back resets paging, returns checked keys to user ids, shows both layouts
        // again and re-requests the role list, whose reply replaces the friends rows.
        if (contentLayout != null && contentLayout?.visibility == View.VISIBLE) {
            finish()
        } else {
            adapter?.loadMoreEnd(true)
            adapter?.setEnableLoadMore(false)
            pageIndex = 1
            isNormalMode = true
            adapter?.keyByUserId = true
            adapter?.notifyDataSetChanged()
            contentLayout?.setVisibleIf(true)
            bottomLayout?.setVisibleIf(true)
            // The last request argument equals the role's maxCount, as in initView: 1 for role 0
            // and 4 for roles 1 and 2.
            when (roleType) {
                0 -> {
                    setTitleBarText("设置司仪", null)
                    recyclerView?.setEmptyText("还没有设置司仪哦！")
                    (getPresenter() as RoomManageView?)?.requestUserList(Live.ListType.TYPE_COMPERE, pageIndex, 1)
                }

                1 -> {
                    setTitleBarText("设置伴郎", null)
                    recyclerView?.setEmptyText("还没有设置伴郎哦！")
                    (getPresenter() as RoomManageView?)?.requestUserList(Live.ListType.TYPE_GROOMSMAN, pageIndex, 4)
                }

                2 -> {
                    setTitleBarText("设置伴娘", null)
                    recyclerView?.setEmptyText("还没有设置伴娘哦！")
                    (getPresenter() as RoomManageView?)?.requestUserList(Live.ListType.TYPE_BRIDESMAID, pageIndex, 4)
                }
            }
        }
    }

    override fun initView() {
        // Registration comes before the request below so that its reply reaches onResponse.
        AppController.get().registerChannelResponseHandler(this)
        isNormalMode = true
        adapter?.keyByUserId = true
        adapter?.notifyDataSetChanged()
        pageIndex = 1

        when (roleType) {
            0 -> {
                setTitleBarText("设置司仪", null)
                roleTitle = "选择司仪"
                selectionView?.text = "选择司仪"
                recyclerView?.setEmptyText("还没有设置司仪哦！")
                descView?.text = "司仪可以控制婚礼、禁言等功能，一位好的司仪可以调动现场气氛哦！"
                (getPresenter() as RoomManageView?)?.requestUserList(Live.ListType.TYPE_COMPERE, pageIndex, 1)
                this.maxCount = 1
            }

            1 -> {
                setTitleBarText("设置伴郎", null)
                roleTitle = "选择伴郎"
                selectionView?.text = "选择伴郎"
                recyclerView?.setEmptyText("还没有设置伴郎哦！")
                descView?.text = "设置后在座位上时会有特殊标识哦~"
                (getPresenter() as RoomManageView?)?.requestUserList(Live.ListType.TYPE_GROOMSMAN, pageIndex, 4)
                this.maxCount = 4
            }

            2 -> {
                setTitleBarText("设置伴娘", null)
                roleTitle = "选择伴娘"
                selectionView?.text = "选择伴娘"
                recyclerView?.setEmptyText("还没有设置伴娘哦！")
                descView?.text = "设置后在座位上时会有特殊标识哦~"
                (getPresenter() as RoomManageView?)?.requestUserList(Live.ListType.TYPE_BRIDESMAID, pageIndex, 4)
                this.maxCount = 4
            }
        }
    }

    /**
     * Every handler here uses ?. on views and the adapter, so nothing is attached for views that
     * initData did not find.
     */
    override fun initListener() {
        // Entering selection mode hides the holder section, switches checkedState keys to
        // positions and seeds selectedUsers with the current holders. It then asks for friends
        // page 1 with 10 as the last argument, whatever the role.
        contentLayout?.setClickDebouncedDelay(350L) {
            contentLayout?.setVisibleIf(false)
            bottomLayout?.setVisibleIf(false)
            isNormalMode = false // 切换到多选模式
            // 更新Checked状态：带着已设置的默认选中
            adapter?.keyByUserId = false
            adapter?.notifyDataSetChanged()
            pageIndex = 1
            selectedUsers.clear()
            selectedUsers.addAll(allUsers)
            recyclerView?.setEmptyText("还没有互相关注的好友哦！")
            when (roleType) {
                0 -> {
                    setTitleBarText("设置司仪", "确定")
                    (getPresenter() as RoomManageView?)?.requestUserList(
                        Live.ListType.TYPE_FRIENDS_EXCLUDE_CP,
                        pageIndex,
                        10
                    )
                }

                1 -> {
                    setTitleBarText("设置伴郎", "确定")
                    (getPresenter() as RoomManageView?)?.requestUserList(
                        Live.ListType.TYPE_FRIENDS_EXCLUDE_CP,
                        pageIndex,
                        10
                    )
                }

                2 -> {
                    setTitleBarText("设置伴娘", "确定")
                    (getPresenter() as RoomManageView?)?.requestUserList(
                        Live.ListType.TYPE_FRIENDS_EXCLUDE_CP,
                        pageIndex,
                        10
                    )
                }
            }
        }

        // Sends the ids in selectedUsers for roleType. The screen stays open until a matching 6208
        // reply arrives.
        getTitleBar()?.setEndPrimaryViewClickListener {
            if (adapter != null) {
                val items = selectedUsers.map { it.userId }
                showToast("正在设置...")
                (getPresenter() as RoomManageView?)?.setUserType3(roleType, items)
            }
        }

        // A row tap outside the checkbox opens that user's profile, built from avatar, nickname
        // and id.
        adapter?.setItemClickDebouncedDelay(350L) { adapter, _, position ->
            val user = adapter.getItem(position)
            if (user is Defined.User) {
                UserDetailActivityV2.Launcher.start(
                    this@WeddingRoleSettingsActivity,
                    ChatOne(user.avatar, user.nickName, user.userId)
                )
            }
        }

        // Checkbox taps toggle checkedState under the same key convert uses: user id in normal
        // mode, position string in selection mode. Selection mode also adds or removes the user in
        // selectedUsers and refuses a new pick once it holds maxCount, e.g. with four groomsmen
        // chosen a fifth tap only shows the limit toast. Normal mode has no cap.
        adapter?.setChildClickDebounced { adapter, _, position ->
            val roleAdapter = adapter as RoleAdapter
            val data = roleAdapter.getItem(position) as Defined.User
            val key = if (isNormalMode) data.userId else position.toString()
            val checked = roleAdapter.checkedState[key] ?: false
            if (!checked) {
                if (selectedUsers.size < maxCount || isNormalMode) {
                    if (!isNormalMode) { // 多选模式下才处理选择
                        selectedUsers.add(data)
                    }
                    roleAdapter.checkedState[key] = !checked
                    roleAdapter.notifyItemChanged(position)
                } else {
                    showToast("超过最大限制")
                }
            } else {
                if (!isNormalMode) {
                    // Removal matches by userId, since selectedUsers may hold the seeded holder
                    // objects rather than this row's instance.
                    val idx = selectedUsers.indexOfFirst { it.userId == data.userId }
                    if (idx != -1) {
                        selectedUsers.removeAt(idx)
                    }
                }
                roleAdapter.checkedState[key] = !checked
                roleAdapter.notifyItemChanged(position)
            }
            // The label counts selectedUsers, which in normal mode still holds the last role-list
            // reply.
            selectionView?.text = "${roleTitle}(${selectedUsers.size}/$maxCount)"
        }
        // Paging only fetches friends-list pages, using the pageIndex set by the latest friends
        // reply.
        adapter?.setOnLoadMoreListener( BaseQuickAdapter.RequestLoadMoreListener { (getPresenter() as RoomManageView?)?.requestUserList(Live.ListType.TYPE_FRIENDS_EXCLUDE_CP, pageIndex, 10) }, recyclerView)
        removeButton?.setClickDebouncedDelay(350L) {
            // Sends the keys of every unchecked entry as the ids to keep, e.g. holders A, B and C
            // with B checked sends A and C. Entries exist only for rows convert has bound, and in
            // normal mode their keys are user ids.
            adapter?.checkedState?.let { map ->
                // 保留未勾选的用户，勾选的即被移除
                val keptIds = map.filter { !(it.value ?: false) }.map { it.key }
                showToast("正在设置...")
                (getPresenter() as RoomManageView?)?.setUserType3(roleType, keptIds)
            }
        }

        // Closes without sending any change.
        cancelButton?.setClickDebouncedDelay(350L) {
            finish()
        }
    }

    /**
     * A non-empty extra becomes the title bar's start view text, and null or empty hides that
     * view.
     */
    fun setTitleBarText(title:String?, extra: String?) {
        getTitleBar()?.setTitleViewText(title)
        if (!extra.isNullOrEmpty()) {
            getTitleBar()?.setStartViewText(extra)
            getTitleBar()?.setStartViewVisibility(View.VISIBLE)
        } else {
            getTitleBar()?.setStartViewVisibility(View.GONE)
        }
    }

    /**
     * Binds users to rows with a checkbox whose state lives in checkedState, not in the user
     * objects.
     */
    class  RoleAdapter (
        roleType: Int
    ) : BaseQuickAdapter<Defined.User, BaseViewHolder>(R.layout.item_wedding_role_setting) {

        /**
         * The status a user already has for this role, so in selection mode a row with it starts
         * checked. It is null for other role numbers, so no row starts checked.
         */
        private val roleStatus: Defined.LiveUserStatus? =
            when (roleType) {
                0 -> Defined.LiveUserStatus.COMPERE
                1 -> Defined.LiveUserStatus.GROOMSMAN
                2 -> Defined.LiveUserStatus.BRIDESMAID
                else -> null
            }

        // 记录每项的Checked状态，以用户ID或列表位置为键
        internal val checkedState = mutableMapOf<String, Boolean>()


        /**
         * Chooses the checkedState key form: user id when true, adapter position as a string when
         * false. The activity flips it with the mode and calls notifyDataSetChanged so rows rebind
         * with the new keys.
         */
        internal var keyByUserId = true


        override fun convert(
            helper: BaseViewHolder,
            item: Defined.User
        ) {
            // getOrPut stores the default on first bind, so later binds keep a toggled state. In
            // position mode a row whose user already holds the role defaults to checked.
            val checked = if (keyByUserId) {
                checkedState.getOrPut(item.userId) { false }
            } else {
                val key = helper.adapterPosition.toString()
                checkedState.getOrPut(key) {
                    item.userStatus == roleStatus
                }
            }
            helper.getView<View>(R.id.checkbox).isSelected = checked
            helper.setText(R.id.nameView, getProtocolUserDisplayName(item))
            val avatarView = helper.getView<UICircleAvatarView>(R.id.avatarView)
            avatarView.applyAvatarFrame(item.avatar, item.headWear)
            // Routes checkbox taps to the activity's child-click handler.
            helper.addOnClickListener(R.id.checkbox)
        }

        override fun setNewData(data: MutableList<Defined.User>?) {
            // Clearing first drops keys from the previous list; with position keys they would
            // otherwise mark different users.
            checkedState.clear()
            super.setNewData(data)
        }
    }
}
