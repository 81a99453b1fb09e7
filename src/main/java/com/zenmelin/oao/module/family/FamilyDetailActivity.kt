/*
 * Shows one family's profile and the actions open to the viewer. bindData reads the family id from
 * the intent and asks the presenter for the detail and the member list, and the presenter answers
 * through the on… callbacks that fill the views. updateFamilyDetailUi works out from the response
 * whether the viewer is a member and whether role 1 may edit, and wires the buttons to match.
 * Edits made in child screens come back through onActivityResult, keyed by three request codes,
 * and patch both the views and the cached familyDetailResponse. EventBus handlers refetch data
 * using the id held in that cached response.
 */
package com.zenmelin.oao.module.family

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseMvpActivity
import app.event2.FamilyDetailChangeEvent
import app.event2.FamilyMemberChangeEvent
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.http.result.FamilyGroupChatInfo
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.ktx.findViewByName
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.PhotoViewActivity
import com.zenmelin.oao.module.family.adapter.FamilySimpleMemberListAdapter
import com.zenmelin.oao.module.family.contract.FamilyContract
import com.zenmelin.oao.module.family.dialog.FamilyApplyDialog
import com.zenmelin.oao.module.family.presenter.FamilyDetailPresenter
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.util.ImageLoader
import app.common.res.ResourceHelper
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 家族详情页面
 */
class FamilyDetailActivity : BaseMvpActivity<FamilyContract.FamilyDetailPresenter>(), FamilyContract.FamilyDetailView {

    companion object {
        @JvmStatic
        fun start(context: Context, familyId: String?){
            val intent = Intent(context,FamilyDetailActivity::class.java)
            // When familyId is null no extra is put, so bindData falls back to an empty string and
            // requests data for "".
            if(familyId != null) {
                intent.putExtra("family_id",familyId)
            }
            context.startActivity(intent)
        }
    }
    /**
     * These view references start null and are assigned by name in bindView, so every later use
     * goes through a safe call.
     */
    private var familyAvatarView:CircleImageView? = null // 家族头像
    private var avatarEditView:ImageView? = null // 编辑头像
    private var backButton:ImageView? = null // 返回
    private var familyNameView:TextView? = null // 家族名字
    private var familyIdView:TextView? = null // 家族id
    private var familyAvatarBgView:ImageView? = null // 家族背景
    private var familyMemberTextView:TextView? = null // 家族成员（3/50）
    private var moreMemberView:TextView? = null // 更多家族成员

    private var familyMemberListView:RecyclerView? = null // 家族成员列表
    private var rightArrowView:TextView? = null // 家族介绍右边箭头
    private var familyDescView:TextView? = null // 家族介绍描述
    private var rightArrow1View:TextView? = null // 家族公告右边箭头
    private var familyNoticeView:TextView? = null // 家族公告描述
    private var familyOperateView:TextView? = null // 开始聊天， 或者 申请加入
    /**
     * Reset on each detail response and set true only for a member whose role is 1. The
     * more-members click reads it to choose the flag it passes on.
     */
    private var canOperate = false // 能够操作
    private var lineView:View? = null // 可不看，家族公告中间的线
    private var familyNoticeLayout:RelativeLayout? = null // 可不看，家族公告layout，

    /**
     * Holds the latest detail response. onActivityResult rewrites its avatar, avatarPath and name,
     * and the event handlers take the family id from it, which stays null until the first
     * successful detail response.
     */
    private var familyDetailResponse:FamilyDetailResponse.Result? = null // 家族详情接口响应对象

    private var memberListAdapter:FamilySimpleMemberListAdapter? = null // 成员列表简单适配器

    /**
     * These request codes tell onActivityResult which editor returned: 100 and 101 go to
     * FamilyTextEditActivity, and 102 goes to CreateFamilyActivity.
     */
    private val requestFamilyDesc = 100
    private val requestFamilyNotice = 101
    private val requestFamilyBase = 102

    override fun createPresenter(): FamilyDetailPresenter {
        return FamilyDetailPresenter(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_family_detail
    }

    override fun buildStatusBar() {
        super.buildStatusBar()
        // The back button's id is looked up by resource name and given to ImmersionBar as the
        // title bar view, so the status bar setup uses that view.
        val backButtonId = ResourceHelper.getViewId("btn_back")
        ImmersionBar.with(this).titleBar(backButtonId).init()
    }

    override fun isEventBusEnable(): Boolean {
        return true
    }

    /**
     * Views are looked up by resource name. The member list starts with an empty adapter that
     * onGetFamilyMemberList fills later.
     */
    override fun bindView() {
        super.bindView()
        familyAvatarView = findViewByName("family_avatar")
        avatarEditView = findViewByName("btn_edit")
        familyNameView = findViewByName("family_name")
        familyIdView = findViewByName("family_id")
        backButton = findViewByName("btn_back")
        familyAvatarBgView = findViewByName("family_avatar_bg")
        familyMemberTextView = findViewByName("family_member_text")
        moreMemberView = findViewByName("more_family_member")
        familyMemberListView = findViewByName("family_member_list")
        rightArrowView = findViewByName("right_arrow")
        familyDescView = findViewByName("family_desc")
        rightArrow1View = findViewByName("right_arrow1")
        familyNoticeView = findViewByName("family_notice")
        familyOperateView = findViewByName("family_operate")
        lineView = findViewByName("line")
        familyNoticeLayout = findViewByName("family_notice_rl")

        // Horizontal and not reversed, so members show as one row from left to right.
        val llm = LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false);
        familyMemberListView?.layoutManager = llm
        memberListAdapter = FamilySimpleMemberListAdapter()

        familyMemberListView?.adapter = memberListAdapter
    }

    /**
     * The notice row is hidden once, based on the local session rather than the server's response.
     * Both requests below are sent without waiting, and their callbacks may return in either
     * order.
     */
    override fun bindData() {
        // 拿到家族的id，然后进行实际的逻辑开展
        val familyId = intent?.getStringExtra("family_id")?:""

        val userManager = UserSession.getInstance()
        // If the session's family id is "42" and the intent carries "42", the notice rows stay
        // visible; any other id, including "", hides all three.
        if(familyId != userManager.familyId){ // 如果家族的id不是我保存的，那么就不能显示家族公告
            familyNoticeLayout?.visibility = View.GONE
            lineView?.visibility = View.GONE
            familyNoticeView?.visibility = View.GONE
        }

        // 请求家族详情
        mPresenter.getFamilyDetail(familyId)

        // 请求家族的成员列表
        mPresenter.getFamilyMemberList(familyId)
    }

    override fun bindEvent() {
        // This passes whatever response is cached at click time, so the create screen starts from
        // the current name and avatar, including edits already applied in onActivityResult.
        avatarEditView?.setOnClickListener {
            // 更改家族的头像，
            // 显示需要的数据给创建的页面，让其按照逻辑去显示
            CreateFamilyActivity.start(mActivity!!,true,familyDetailResponse,requestFamilyBase)
        }

        memberListAdapter?.setOnItemClickListener { adapter, view, position ->
            // 家族成员，点击跳转到聊天界面
            val item = adapter.getItem(position)
            // Items that are not FriendResponse.Simple are ignored, so such a tap does nothing.
            if (item is FriendResponse.Simple) {
                com.zenmelin.oao.module.chat.ChatActivity.start(mActivity,ChatOne.create(item.avatar,item.nickname,item.userId))
            }
        }

        backButton?.setOnClickListener { finish() }
    }

    /**
     * 获取家族详情的响应数据
     * @param result 结果
     * @param msg 消息
     */
    override fun onGetFamilyDetailFinish(result: FamilyDetailResponse.Result?, msg: String?) {
        // A null result only shows the message. Views and the cached response keep their earlier
        // state.
        if(result != null){
            familyDetailResponse = result
            updateFamilyDetailUi()
        }
        else {
            showToast(msg)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateFamilyDetailUi(){
        // 处理相应的数据
        ImageLoader.load(mActivity,familyAvatarView,familyDetailResponse?.avatar)
        ImageLoader.load(mActivity,familyAvatarBgView,familyDetailResponse?.avatar)
        familyAvatarView?.setOnClickListener {
            val imageList = arrayListOf<String>()
            familyDetailResponse?.avatar?.let { it1 -> imageList.add(it1) }
            PhotoViewActivity.start(mActivity,imageList)
        }
        familyNameView?.text = familyDetailResponse?.name.toString()
        familyIdView?.text = "ID:" + familyDetailResponse?.id
        // For example, memberCount 3 and maxMemberCount 50 give "家族成员（3/50）".
        familyMemberTextView?.text = "家族成员（${familyDetailResponse?.memberCount}/${familyDetailResponse?.maxMemberCount}）"
        // An empty desc or notice leaves the view's current text as it is, whether that is the
        // layout's text or an earlier value.
        if(!TextUtils.isEmpty(familyDetailResponse?.desc)) {
            familyDescView?.text = familyDetailResponse?.desc
        }
        if(!TextUtils.isEmpty(familyDetailResponse?.notice)) {
            familyNoticeView?.text = familyDetailResponse?.notice
        }

        // 如果家族的id与我所在的家族id相同，那么我就是家族的成员，
        // 那么展示开始聊天
        // 如果不是，展示申请加入
        val familyId = familyDetailResponse?.id
        // Membership comes from myFamilyId in the response, not from UserSession. Kotlin's equals
        // on nullable strings is true when both sides are null, so two null ids take the member
        // branch.
        canOperate = false
        // Hiding these first means a refresh where the viewer has lost role 1 also removes the
        // edit controls.
        rightArrowView?.visibility = View.GONE
        rightArrow1View?.visibility = View.GONE
        avatarEditView?.visibility = View.GONE
        if(familyId.equals(familyDetailResponse?.myFamilyId)){
            // 家族成员
            if (familyDetailResponse?.role == 1) {
                // 角色为1时可以编辑
                canOperate = true
                rightArrowView?.visibility = View.VISIBLE
                rightArrow1View?.visibility = View.VISIBLE
                avatarEditView?.visibility = View.VISIBLE
                // Type 1 edits the description and type 2 edits the notice. When the view shows
                // its placeholder text, the editor receives "" so the placeholder is not treated
                // as real content.
                rightArrowView?.setOnClickListener {
                    // 跳转到文本编辑页面进行编辑
                    if (familyDescView?.text.toString() == "暂无家族介绍~") {
                        FamilyTextEditActivity.start(this, familyDetailResponse?.id, "", 1, requestFamilyDesc)
                    } else {
                        FamilyTextEditActivity.start(this, familyDetailResponse?.id, familyDescView?.text.toString(), 1, requestFamilyDesc)
                    }
                }

                rightArrow1View?.setOnClickListener {
                    // 跳转到文本编辑页面进行编辑
                    if (familyNoticeView?.text.toString() == "暂无家族公告~") {
                        FamilyTextEditActivity.start(this, familyDetailResponse?.id, "", 2, requestFamilyNotice)
                    } else {
                        FamilyTextEditActivity.start(this, familyDetailResponse?.id, familyNoticeView?.text.toString(), 2, requestFamilyNotice)
                    }
                }
            }
            familyOperateView?.text = "开始聊天"
            familyOperateView?.visibility = View.VISIBLE
            // The chat info is built when the button is tapped, so a name or avatar changed
            // through onActivityResult is carried into the group chat.
            familyOperateView?.setOnClickListener {
                val chatInfo = FamilyGroupChatInfo()
                chatInfo.avatar = familyDetailResponse?.avatar
                chatInfo.id = familyDetailResponse?.id
                chatInfo.name = familyDetailResponse?.name
                chatInfo.role = familyDetailResponse?.role!!
                FamilyGroupChatActivity.start(mActivity,chatInfo)
            }
        }
        else {
            // 都不是，那么就显示申请加入
            familyOperateView?.text = "申请加入"
            familyOperateView?.visibility = View.VISIBLE
            // Non-members can apply only while the session holds no family id. The dialog sends
            // the entered content to the presenter, and the result comes back in
            // onSendFamilyApplyFinish.
            familyOperateView?.setOnClickListener {
                val userManager = UserSession.getInstance()
                if(TextUtils.isEmpty(userManager.familyId)) { // 没有加入家族
                    FamilyApplyDialog(mActivity).apply {
                        this.setOnApplyListener(object : FamilyApplyDialog.FamilyApplyListener {
                            override fun onApply(content: String?) {
                                mPresenter.sendFamilyApply(familyDetailResponse?.id,content)
                            }

                        })
                    }.showDialog()
                }
                else {
                    showToast("你已加入家族，请先退出当前家族！")
                }
            }
        }

        // Both branches differ only in the boolean flag, which is the value of canOperate at the
        // moment of the click.
        moreMemberView?.setOnClickListener {
            // 根据是否能够操作，传入不同的参数
            if (canOperate) {
                FamilyMemberListActivity.start(
                    mActivity!!,
                    familyDetailResponse?.id,
                    true
                )
            } else {
                FamilyMemberListActivity.start(
                    mActivity!!,
                    familyDetailResponse?.id,
                    false
                )
            }
        }
    }

    /**
     * 获取成员列表结果
     * @param result 结果
     * @param msg 消息
     */
    override fun onGetFamilyMemberList(result: List<FriendResponse.Simple>?, msg: String?) {
        // Only the first four members are shown: with 7 members, subList(0,4) passes indexes 0 to
        // 3. A null result leaves the list unchanged, and msg is not used here.
        if(result != null){
            // 显示的4个成员
            if(result.size > 4) {
                memberListAdapter?.replaceData(result.subList(0,4))
            }
            else {
                memberListAdapter?.replaceData(result)
            }
        }
    }

    /**
     * 发送家族请求结果
     * @param result 结果
     * @param msg 消息
     */
    override fun onSendFamilyApplyFinish(result: Any?, msg: String?) {
        // The message is shown whether the application succeeded or failed.
        showToast(msg)
    }


    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as leaving the editor with back, leaves the screen
        // unchanged.
        if(resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                requestFamilyDesc -> {
                    val desc = data!!.getStringExtra("desc")
                    // An empty returned description brings back the placeholder, which the arrow
                    // click later turns back into "" for the editor.
                    if (TextUtils.isEmpty(desc)) {
                        familyDescView?.text = "暂无家族介绍~"
                    } else {
                        familyDescView?.text = desc
                    }
                }
                requestFamilyNotice -> {
                    val notice = data!!.getStringExtra("notice")
                    if (TextUtils.isEmpty(notice)) {
                        familyNoticeView?.text = "暂无家族公告~"
                    } else {
                        familyNoticeView?.text = notice
                    }
                }
                // The base editor returns either an avatar URL or a local file path. The cached
                // response keeps only one of them and clears the other, and the name is always
                // replaced with the returned value.
                requestFamilyBase -> {
                    val avatar = data!!.getStringExtra("avatar")
                    val filePath = data.getStringExtra("file_path")
                    val name = data.getStringExtra("name")

                    // With no URL, the image comes from the local file. Storing avatarPath lets a
                    // later CreateFamilyActivity launch see the unuploaded image.
                    if (TextUtils.isEmpty(avatar)) {
                        val file = File(filePath)
                        ImageLoader.load(mActivity, familyAvatarView, file)
                        ImageLoader.load(mActivity, familyAvatarBgView, file)
                        familyDetailResponse?.avatarPath = filePath
                        familyDetailResponse?.avatar = null
                    } else {
                        ImageLoader.load(mActivity, familyAvatarView, avatar)
                        ImageLoader.load(mActivity, familyAvatarBgView, avatar)
                        familyDetailResponse?.avatar = avatar
                        familyDetailResponse?.avatarPath = null
                    }

                    familyNameView?.text = name
                    familyDetailResponse?.name = name
                }
            }
        }
    }


    /**
     * The refetch uses the cached id, which is null if no detail response has arrived yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    fun onFamilyMemberChangeEvent(event: FamilyMemberChangeEvent?) {
        // 成员变化，重新获取成员列表
        mPresenter.getFamilyMemberList(familyDetailResponse?.id)
    }

    /**
     * The detail is refetched only when a cached id exists, but the member list is requested in
     * either case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyDetailChangeEvent(event: FamilyDetailChangeEvent?){
        // 刷新家族
        familyDetailResponse?.id?.let { mPresenter.getFamilyDetail(it) }

        mPresenter.getFamilyMemberList(familyDetailResponse?.id)
    }


}
