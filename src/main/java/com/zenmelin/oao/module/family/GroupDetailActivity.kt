package com.zenmelin.oao.module.family

import app.family.group.GroupDetailNameAction
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.FamilyDetailResponse.Result
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.manager.db.pojo.UserCell
import com.zenmelin.oao.module.family.adapter.FamilySimpleMemberListAdapter
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.GlideImageUtils
import app.family.FamilyDetailView
import app.family.FamilyOperationView
import app.family.dialog.ApplyJoinDialog
import app.model5.ItemRecord
import app.base2.LifecycleView
import app.family3.GroupPresenter
import app.server.ServerUrls
import share.ShareHelper
import share.ShareRoomData

/**
 * Screen for one group's detail. The group is read from the "EXTRA_ID" extra, and the presenter
 * reports back through the FamilyDetailView callbacks.
 */
class GroupDetailActivity : TitleBarMVPActivity<LifecycleView>(), FamilyDetailView {

    companion object {
        fun start(context: Context, groupId: String?) {
            val intent = Intent(context, GroupDetailActivity::class.java)
            if (groupId != null) {
                intent.putExtra("EXTRA_ID", groupId)
            }
            context.startActivity(intent)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 成员数据
    ///////////////////////////////////////////////////////////////////////////

    private var nameText: TextView? = null
    private var idText: TextView? = null
    private var avatarBgView: ImageView? = null
    private var ownerAvatarView: ImageView? = null
    private var ownerNameView: TextView? = null
    private var moreMembersView: TextView? = null
    private var memberListView: RecyclerView? = null
    private var descView: TextView? = null
    private var noticeView: TextView? = null
    private var noticeLayout: View? = null
    private var operateView: TextView? = null
    private var memberAdapter: FamilySimpleMemberListAdapter? = null
    private var locationView: TextView? = null

    private var groupId: String = ""
    private var detail: Result? = null
    private var ownerId: String? = null

    ///////////////////////////////////////////////////////////////////////////
    // init
    ///////////////////////////////////////////////////////////////////////////

    override fun initData() {
        nameText = findViewById(R.id.family_name)
        idText = findViewById(R.id.family_id)
        avatarBgView = findViewById(R.id.family_avatar_bg)
        ownerAvatarView = findViewById(R.id.family_owner_avatar)
        ownerNameView = findViewById(R.id.family_owner_name)
        avatarBgView = findViewById(R.id.family_avatar_bg)
        moreMembersView = findViewById(R.id.more_family_member)
        memberListView = findViewById(R.id.family_member_list)
        descView = findViewById(R.id.family_desc)
        noticeView = findViewById(R.id.family_notice)
        noticeLayout = findViewById(R.id.family_notice_rl)
        operateView = findViewById(R.id.family_operate)
        locationView = findViewById(R.id.family_location)

        memberListView?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        memberListView?.adapter = FamilySimpleMemberListAdapter().also { memberAdapter = it }

        // The button and notice row stay hidden until onFamilyDetailLoaded knows whether the user
        // is a member.
        operateView?.setVisibleIf(false)
        noticeLayout?.setVisibleIf(false)
        titleBar?.setStartViewVisibility(View.GONE)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_family_detail
    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        // A missing extra leaves groupId as "", and that empty id is what gets passed to the
        // presenter.
        this.groupId = intent?.getStringExtra("EXTRA_ID") ?: ""
    }

    override fun createPresenter(): LifecycleView {
        return GroupPresenter(this)
    }

    override fun initView() {
        (getPresenter() as FamilyOperationView?)?.onFamilyExited(groupId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are applied only with RESULT_OK and a data intent. Request 100 carries "desc"
        // and request 101 carries "notice".
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                100 -> {
                    val desc = data.getStringExtra("desc")
                    descView?.text = desc
                }
                101 -> {
                    val notice = data.getStringExtra("notice")
                    noticeView?.text = notice
                }
            }
        }
    }

    /**
     * The new intent is stored first, so later getIntent calls see it. Then groupId is re-read and
     * the presenter is called again with the new id.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        onIntentReceived(intent, null)
        (getPresenter() as FamilyOperationView?)?.onFamilyExited(groupId)
    }

    override fun initListener() {
        val context = this
        memberAdapter?.setItemClickDebouncedDelay(350L) { _, _, position ->
            memberAdapter?.getItem(position)?.let {
                UserDetailLauncher.openFromActivity(currentActivity, ChatOne(it.avatar,  it.nickname, it.id))
            }
        }
        moreMembersView?.setClickDebouncedDelay(350L) {
            GroupMemberListActivity.start(context, groupId, false)
        }
        ownerAvatarView?.setClickDebouncedDelay(350L) {
            // ownerId is null until one of the load callbacks fills it, so early taps are ignored.
            ownerId?.let {
                UserDetailLauncher.openFromActivity(context, ChatOne(null, null, it))
            }
        }
        ownerNameView?.setClickDebouncedDelay(350L) {
            ownerId?.let {
                UserDetailLauncher.openFromActivity(context, ChatOne(null, null, it))
            }
        }
        titleBar?.setEndPrimaryViewClickListener {
            detail?.let {
                val id = it.id
                val data = ShareRoomData("", "").apply {
                    shareTitle = "群邀请"
                    shareImage = id
                    shareContent = "群ID:$id,快来加入我们吧~"
                }

                val inviteUid = UserSession.getInstance().userId
                // Each value is encoded before it goes into the query string, so characters such
                // as '&' or '=' in a name cannot split the parameters. A null clanDesc is sent as
                // an empty value.
                val clanNameEncode = AppHelper.urlEncode(it.clanName)
                val clanAvatarEncode = AppHelper.urlEncode(it.clanAvatar)
                val clanDescEncode = AppHelper.urlEncode(it.clanDesc ?: "")

                val builder = StringBuilder()
                    .append("clan/invite?fromUid=")
                    .append(inviteUid)
                    .append("&clanId=")
                    .append(id)
                    .append("&clanName=")
                    .append(clanNameEncode)
                    .append("&clanAvatar=")
                    .append(clanAvatarEncode)
                    .append("&clanDesc=")
                    .append(clanDescEncode)

                // The relative path "clan/invite?..." is made absolute by
                // ServerUrls.buildAgentUrl.
                val shareUrl = builder.toString()
                data.agentUrl = ServerUrls.buildAgentUrl(shareUrl)
                data.btnLabel = "邀请"

                ShareHelper.shareFromTitleBar(context, data)
            }
        }
        operateView?.setClickDebouncedDelay(350L) {
            detail?.let {
                // Same rule as onFamilyDetailLoaded: a uRank of 0 or below opens the join dialog.
                // Otherwise the chat opens with the group id, name and rank packed into an
                // ItemRecord.
                if (it.uRank <= 0) {
                    // 未加入
                    val dialog = ApplyJoinDialog(context)
                    dialog.onSubmit = GroupDetailNameAction(context, it)
                    dialog.showDialog()
                } else {
                    // 聊天
                    val clan = ItemRecord().apply {
                        name = it.id
                        label = it.clanName
                        count = it.uRank
                    }
                    GroupChatActivity.start(context, clan)
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // data
    ///////////////////////////////////////////////////////////////////////////

    override fun onFamilyMembersLoaded(cells: List<*>?) {
        // This also treats the first cell as the owner and overwrites ownerId, name and avatar.
        // Whichever of the two callbacks arrives last decides what is shown.
        (cells as List<UserCell>?)?.let {
            val owner = it.firstOrNull()
            owner?.let { user ->
                GlideImageUtils.loadImage(this, user.avatar, this.ownerAvatarView)
                this.ownerNameView?.text = user.nickname
                this.ownerId = user.userId
            }
        }
    }

    /**
     * Nothing is cached until a non-null result arrives. Until then detail stays null, so the
     * share and operate clicks do nothing. On null, only the hint is toasted and all views keep
     * their old state.
     */
    override fun onFamilyDetailLoaded(data: Result?, hint: String?) {
        if (data == null) {
            showToast(hint)
            return
        }

        this.detail = data
        GlideImageUtils.loadImage(this, data.clanAvatar, this.avatarBgView)
        nameText?.text = data.clanName
        idText?.text = "ID: " + data.id
        moreMembersView?.text = "查看" + data.memNum + "名成员"
        // Empty strings become null, so a reload clears text left by an earlier load or by
        // onActivityResult instead of keeping it.
        descView?.text = if (data.clanDesc.isNullOrEmpty()) null else data.clanDesc
        noticeView?.text = if (data.clanNotice.isNullOrEmpty()) null else data.clanNotice
        // A uRank above 0 counts as joined: the notice row and the title-bar start view show and
        // the button reads "开始聊天". Zero or below shows "+ 申请加入" and hides both.
        if (data.uRank > 0) {
            noticeLayout?.setVisibleIf(true)
            operateView?.setText("开始聊天")
            operateView?.visibility = View.VISIBLE
            titleBar?.setStartViewVisibility(View.VISIBLE)
        } else {
            noticeLayout?.setVisibleIf(false)
            operateView?.setText("+ 申请加入")
            operateView?.visibility = View.VISIBLE
            titleBar?.setStartViewVisibility(View.GONE)
        }

        locationView?.setVisibleIf(!data.clanLocation.isNullOrEmpty())
        locationView?.text = data.clanLocation

        // The first user brief is taken as the owner. When the list is null or empty, the
        // clanOwnerId goes to the presenter's onFamilyDissolved instead.
        val briefs = data.userBriefs
        if (briefs.isNullOrEmpty()) {
            val owner = data.clanOwnerId
            (getPresenter() as FamilyOperationView?)?.onFamilyDissolved(owner)
        } else {
            memberAdapter?.setNewData(data.userBriefs)
            val owner = data.userBriefs.firstOrNull()
            if (owner == null) {
                val ownerId = data.clanOwnerId
                (getPresenter() as FamilyOperationView?)?.onFamilyDissolved(ownerId)
            } else {
                this.ownerId = owner.id
                ownerNameView?.text = owner.displayName
                GlideImageUtils.loadImage(this, owner.avatar, ownerAvatarView)
            }
        }
    }

    override fun onFamilyStateChanged(member: Boolean, outerGroupId: String?) {

    }

    override fun onFamilyListLoaded(list: Pair<*, *>?) {

    }

    override fun onGroupJoined(data: GroupBrief?, hint: String?) {

    }
}
