/*
 * Screen where the current user picks a partner from a list and goes through a marriage proposal,
 * with their own avatar in the left slot and the chosen partner in the right. The presenter
 * reports results through the RelationshipView callbacks, and most of those are empty here. The
 * couple result decides whether the partner list fragment is installed. The marry list callback
 * sets the guard threshold and may reselect a user passed in at launch. Express and rank results
 * drive the proposal dialog, the surprise gift effect and the linked dialog, and the chosen
 * partner is kept in the companion's selectedUser.
 */
package com.zenmelin.oao.module.relationship.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.avatar.MetaDataManager
import app.base2.LifecycleView
import app.chat.im.ImManager
import app.chat.mapper.toSimpleUser
import app.chat.ui.DialogClickListener
import app.convert.MessageUtils
import app.core.AppInitializer
import app.couple.LoversPresenter
import app.format.FriendManager
import app.gift.AppEffectHelper
import app.gift.GiftReceiveCallback
import meta.asGiftInfo
import app.lovers.LoversExpressDialog
import app.lovers.LoversLinkedEnjoyDialog
import app.listeners2.ClickDispatcher
import app.model5.RelationListData
import app.prop.ExpressUserChangeEvent
import app.prop.RelationType
import app.quiz.MultiDismissClickListener
import app.relationship.LoversListFragment
import app.relationship.LoversMainDialogListener
import app.relationship2.PropSelectDialog
import app.room.view.PropShopView
import app.room.view.RelationshipView
import app.util.AppUtils
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.GuardTargetValue
import com.zenmelin.oao.http.result.LoversResp.Express
import com.zenmelin.oao.http.result.LoversResp.ExpressData
import com.zenmelin.oao.http.result.LoversResp.ExpressRingData
import com.zenmelin.oao.http.result.LoversResp.MarryList
import com.zenmelin.oao.http.result.LoversResp.MarryUser
import com.zenmelin.oao.http.result.NestCheckCalendarInfo
import com.zenmelin.oao.http.result.NestCheckInfo
import com.zenmelin.oao.http.result.NestCheckTaskInfo
import com.zenmelin.oao.http.result.NestCheckTaskRefreshInfo
import com.zenmelin.oao.http.result.RelationshipBrief
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.gifts.data.GiftReceive
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.relationship.adapter.LoversFriendAdapter
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Room.SMicInviteList
import io.rong.message.TextMessage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoversMainActivity : TitleBarMVPActivity<LifecycleView>(), RelationshipView {

    companion object Launcher {

        /**
         * Lives in the companion, so it is shared by every instance and survives between launches
         * until releaseResources clears it. It is set from the "user" extra in initView, by
         * handleMarryUser, and read by nearly every result callback.
         */
        var selectedUser : MarryUser? = null

        /**
         * Acts only when the server marks the user with canExpress == 1; any other value leaves
         * selectedUser unchanged. For example, with a threshold of 3000, a guardian value of 2500
         * shows the alert and 3200 selects the user.
         */
        private fun handleMarryUser(activity : LoversMainActivity, user : MarryUser) {
            if (user.canExpress == 1) {
                if (user.guardian < activity.guardThreshold) {
                    // The threshold in the message is read at call time, so it reflects any
                    // needGuard value already applied by MarryListCallback.
                    DialogUtils.createAlertDialog(activity, false
                        ,"提示"
                        ,"守护值不足${activity.guardThreshold}，无法求婚\n快去送礼提升守护值吧"
                        ,"去送礼","关闭"
                        ,DialogClickListener(0x11, activity, user)
                        ,MultiDismissClickListener(0xb)
                    )
                } else {
                    (activity.getPresenter() as PropShopView?)?.dismissDialog()
                    // Selecting a user here is the only way a list row becomes the target of later
                    // express and rank results.
                    selectedUser = user
                }
            }
        }

        /**
         * @param expressId 表达id
         */
        fun start(context : Context, user : SimpleUser? = null, expressId : String? = null) {
            // Each extra is added only when non-null, so initView can rely on hasExtra to tell
            // whether a user or express id was given.
            Intent(context, LoversMainActivity::class.java).apply {
                user?.let { putExtra("user", it) }
                expressId?.let { putExtra("expressId", it) }
                val startIntent = this
                context.startActivity(startIntent)
            }
        }
    }

    /**
     * Replaced each time showExpressDialog runs; the rank result dismisses whichever instance is
     * current.
     */
    private var expressDialog: LoversExpressDialog? = null

    private var startAvatar : UICircleAvatarView? = null
    private var startName : AppCompatTextView? = null
    private var endAvatar : UICircleAvatarView? = null
    private var endName : AppCompatTextView? = null
    private var noPeopleView : AppCompatImageView? = null
    private var marryTips : TextView? = null
    var listFragment : LoversListFragment? = null

    var expressId: String? = null

    /**
     * Set only when the couple result reports cpType == 1; while non-null, the reply button shows
     * a toast instead of starting a proposal.
     */
    private var userCoupleResult : UserCoupleResult? = null

    /**
     * The express text from the last express result; the gift-effect callback reads this field
     * when the animation ends, not at the time it was set.
     */
    private var content: String? = null

    private var effectHelper : AppEffectHelper? = null

    /**
     * Passed to every LoversLinkedEnjoyDialog shown by this screen.
     */
    private var isCoupled = false // 是否已有CP

    /**
     * Default used until the marry list arrives and MarryListCallback replaces it with needGuard.
     */
    private var guardThreshold = 3000

    override fun getLayoutId(): Int = R.layout.activity_lovers_main

    override fun createPresenter(): LifecycleView = LoversPresenter(this)

    override fun initView() {
        startAvatar?.setAvatar(UserSession.getInstance().user.avatar)
        startName?.text = UserSession.getInstance().user.nickname
        if (intent.hasExtra("expressId")) {
            expressId = intent.getStringExtra("expressId")
        }
        // The extra only carries id, avatar and nickname, so this MarryUser has no server
        // canExpress or guardian values; MarryListCallback later swaps in the list's own entry for
        // the same id.
        if (intent.hasExtra("user")) {
            val parcel = intent.getParcelableExtra<SimpleUser>("user")
            parcel?.let {
                val mUser = MarryUser()
                mUser.id = it.id
                mUser.avatar = it.avatar
                mUser.nickname = it.nickname
                selectedUser = mUser
            }
        }
        showLoadingDialog("获取中...", true)
        (getPresenter() as PropShopView?)?.showSoldOut()
        // The recharge tip call needs both an express id and a target, and selectedUser may also
        // still hold a value from an earlier launch.
        if (expressId != null && selectedUser != null) {
            (getPresenter() as PropShopView?)?.showRechargeTip(expressId!!)
        }
    }

    /**
     * Starts with the placeholder image shown and the partner avatar gone; showRankResult reverses
     * both once a proposal succeeds.
     */
    override fun initData() {
        startAvatar = findViewById(R.id.av_start)
        startName = findViewById(R.id.tv_start)
        endAvatar = findViewById(R.id.av_end)
        endName = findViewById(R.id.tv_end)
        noPeopleView = findViewById(R.id.iv_no_people)
        marryTips = findViewById(R.id.marry_tips)
        noPeopleView?.setVisibleIf(true)
        endAvatar?.visibility = View.GONE

        // The effect helper draws over the content root with rewards turned off, and
        // registerHandler must run before handleExpressData can play a gift through it.
        val decorView = findViewById<ViewGroup>(android.R.id.content)
        effectHelper = AppEffectHelper
            .Builder().apply { rewardEnabled = false }
            .build(decorView)
        effectHelper?.registerHandler()
    }

    override fun initListener() {
        noPeopleView?.setOnClickListener(ClickDispatcher(this, 23))
    }

    override fun showTaskInfo(success: Boolean, info: NestCheckTaskInfo?, message: String?) {}

    override fun showCheckCalendar(success: Boolean, info: NestCheckCalendarInfo?, message: String?) {}

    override fun showCheckResult(success: Boolean, data: RelationListData?, message: String?) {}

    override fun showLootList(success: Boolean, list: List<ServerLoot>?, message: String?, code: Int, action: String?) {}

    override fun showLootResult(success: Boolean, loot: ServerLoot?, message: String?) {}

    override fun showTaskRefresh(success: Boolean, info: NestCheckTaskRefreshInfo?, message: String?) {}

    override fun showRelationToggle(message: String?, success: Boolean) {}

    override fun showMemberList(message: String?, success: Boolean, list: ArrayList<*>?) {}

    override fun showPropResult(simple: PropItemsSimple?, message: String?) {}

    override fun showRingExpress(success: Boolean, simple: PropItemsSimple?, data: ExpressRingData?, message: String?) {}

    override fun showCountResult(success: Boolean, code: Int, message: String?) {}

    // 展示选择的对象
    override fun showRankResult(code: Int, message: String?, success: Boolean) {
        // Loading is dismissed first so that it closes even when success is false.
        dismissLoading()
        if (success) {
            // Value later passed to updateCanExpress: 1 for a successful call with any other code,
            // 3 when code is 1.
            var requestParam = 1
            if (code == 1) {
                // 求婚成功，展示对方信息
                if (selectedUser != null) {
                    // The partner fills the right slot and the placeholder becomes INVISIBLE, so
                    // it keeps its layout space.
                    endAvatar?.setAvatar(selectedUser!!.avatar)
                    endName?.text = FriendManager.resolveRemark(selectedUser!!.id, selectedUser!!.nickname)
                    noPeopleView?.visibility = View.INVISIBLE
                    endAvatar?.setVisibleIf(true)
                }
                if (message != null) showToast(message)
                expressDialog?.takeIf { it.isShowing }?.dismiss()
                // The link time comes from the app controller's current time, because this path
                // has no express item with a createTime.
                LoversLinkedEnjoyDialog(this, selectedUser, AppInitializer.appController.systemCurrentTime, isCoupled).show()
                selectedUser?.let {
                    // Sets the IM current user to the partner before sending a fixed greeting text
                    // to the partner's id.
                    ImManager.InstanceHolder.instance.loginHelper.currentUser =
                        EaseUser(it.id, EnvKeys.environmentKey(it.id), it.nickname, it.avatar)
                    // 并发送信息
                    ImManager.InstanceHolder.instance.messageHelper.sendMessage(
                        null,
                        TextMessage.obtain("很高兴成为你CP，希望后面我们风雨同路哦~"), it.id
                    )
                }
                requestParam = 0x3
            } else {
                expressDialog?.takeIf { it.isShowing }?.dismiss()
            }
            // The list uses this to refresh the row for the selected id; a null id is passed as is
            // when nothing is selected.
            listFragment?.updateCanExpress(requestParam, selectedUser?.id)
            expressDialog?.dismiss()
        }
        // Prevents a second toast in the code == 1 case, which already showed the message above.
        // Failures and other codes show it once here.
        if (message != null && !(success && code == 1)) showToast(message)
    }

    override fun showExpressData(data: ExpressData?, message: String?) {
        dismissLoading()
        if (data != null) {
            // Status 1 means the proposal was accepted, so the linked dialog uses the express
            // createTime. Status 2 resets canExpress to 1 so the user can propose again, and every
            // other status opens the proposal dialog.
            when (data.item.status) {
                1 -> {
                    // 如果是接受，展示
                    selectedUser?.canExpress = 0x3
                    LoversLinkedEnjoyDialog(this, selectedUser, data.item.createTime, isCoupled).show()
                }
                2 -> {
                    // 如果是拒绝，更新状态
                    selectedUser?.canExpress = 1
                    // The wording depends on whether the current user sent the proposal, judged by
                    // the express fromUid.
                    if (AppUtils.isCurrentUserId(data.item.fromUid)) {
                        showToast("对方拒绝了你的求婚")
                    } else {
                        showToast("你已经拒绝了对方的求婚")
                    }
                    content = data.item.content
                    val isSelf = AppUtils.isCurrentUserId(data.item.fromUid)
                    handleExpressData(data.item.status, isSelf, data.isExpire, data)
                }
                else -> {
                    // 打开求婚界面
                    content = data.item.content
                    val isSelf = AppUtils.isCurrentUserId(data.item.fromUid)
                    handleExpressData(data.item.status, isSelf, data.isExpire, data)
                }
            }
        } else if (message != null) showToast(message)
    }

    /**
     * Does nothing unless both the express item and selectedUser are present. The status and
     * sender flag are passed through unchanged, and isOut carries the data's isExpire flag.
     */
    private fun handleExpressData(status : Int, fromSelf : Boolean, isOut: Boolean, data : ExpressData) {
        val itemExt: Express? = data.item
        val marryUser = selectedUser
        if (itemExt != null && marryUser != null) {
            val toUser = MessageUtils.toSimpleUser(marryUser)
            // 惊喜礼物未领取时，先播放礼物动画
            if (!itemExt.surpriseReceived && itemExt.surpriseGiftId.isNullOrEmpty().not()) {
                val meta = itemExt.surpriseGiftId?.let { MetaDataManager.getMetaById(it) }
                val gift = meta?.let { it.asGiftInfo() }
                val amt = itemExt.surpriseAmount
                // The listener is replaced on every call, so only the most recent express result
                // opens a dialog when an animation finishes. onDone reads selectedUser and content
                // again at that moment.
                effectHelper?.giftListener = object : GiftReceiveCallback {
                    override fun onGiftReceived(msg: Item.SGiftReceive) {}
                    override fun onDone() {
                        // 礼物动画播放完成后展示求婚界面
                        showExpressDialog(status
                            , fromSelf
                            , itemExt.ring?.metaId
                            ,content
                            ,selectedUser?.let { MessageUtils.toSimpleUser(it) }
                            ,itemExt.paperId
                            ,itemExt.surpriseGiftId
                            ,itemExt.surpriseAmount
                            ,isOut
                            ,data.item)
                    }
                }
                // The target user built from selectedUser goes first and the current session user
                // second.
                effectHelper?.showGiftEffect(
                    GiftReceive(toUser, UserSession.getInstance().user.toSimpleUser(),gift, amt)
                )
            } else  {
                showExpressDialog(status
                    , fromSelf
                    , itemExt.ring?.metaId
                    ,content
                    ,selectedUser?.let { MessageUtils.toSimpleUser(it) }
                    ,itemExt.paperId
                    ,itemExt.surpriseGiftId
                    ,itemExt.surpriseAmount
                    ,isOut
                    ,data.item)
            }
        }
    }

    /**
     * Public so that code holding the activity can reopen the dialog with explicit values.
     */
    fun  showExpressDialog(status : Int
                           , fromSelf: Boolean
                           , ringMetaId: String?
                           , content: String?
                           , targetUser: SimpleUser?
                           , paperId: String?
                           , surpriseGiftId: String?
                           , surpriseAmount: Int
                           , isExpire : Boolean
                           , express: Express?) {
        expressDialog = LoversExpressDialog(this
        , status
        , fromSelf
        , ringMetaId
        , content
        , targetUser
        , paperId
        , surpriseGiftId
        , surpriseAmount
        , isExpire
        , express)
        // The listener is tagged 0, while the no-ring alert in showRelationList uses tag 1.
        expressDialog!!.dismissListener = LoversMainDialogListener(this, 0)
        expressDialog!!.show()
    }

    override fun showNotice(message: String?, success: Boolean) {}

    override fun showNestCheck(success: Boolean, info: NestCheckInfo?, message: String?) {}

    /**
     * Any message is shown before branching, whichever branch follows.
     */
    override fun showCoupleResult(coupleResult: UserCoupleResult?, message: String?) {
        dismissLoading()
        if (message != null) showToast(message)
        // When cpType is 1 the user already has a partner, so the existing list only switches to
        // an empty text and isCoupled is set. No proposal target can be picked from it.
        if (coupleResult != null && coupleResult.cpType == 0x1) {
            userCoupleResult = coupleResult
            /// 有cp，调用
            listFragment?.let {
                it.recyclerView?.setEmptyText("你已经有CP了哦~")
                it.recyclerView?.setUseEmptyViewImm(true)
                ((it.adapter) as LoversFriendAdapter?)?.notifyDataSetChanged()
            }
            isCoupled = true
        } else {
            // The fragment is created only once, so later non-couple results keep the existing
            // callbacks, including the message captured by MarryListCallback.
            if (listFragment == null) {
                // commit() is asynchronous, but listFragment is assigned right away through also,
                // so the callbacks below can be attached before the fragment is added.
                AppUtils.beginTransaction(supportFragmentManager, supportFragmentManager).run {
                    replace(R.id.listLayout, LoversListFragment().also { listFragment = it }, null)
                    commit()
                }
                // The current message is captured here and shown later only if the marry list
                // comes back null.
                listFragment!!.dataCallback = MarryListCallback(message, this)
                listFragment!!.itemChildClickListener = fun(marry: MarryUser, view: View) {
                    when (view.id) {
                        R.id.avatarView -> {
                            //点击头像
                            UserDetailActivityV2.Launcher.start(this, ChatOne(marry.avatar, marry.nickname, marry.id))
                        }
                        R.id.btn_reply -> {
                            // 求婚
                            if (userCoupleResult != null) {
                                showToast("这么花心可不太好哦~")
                                return
                            }
                            handleMarryUser(this, marry)
                        }
                    }
                }
            }
        }
    }

    /**
     * A null list and an empty list both lead to the "no ring" alert.
     */
    override fun showRelationList(list: List<*>?) {
        dismissLoading()
        if (!list.isNullOrEmpty()) {
            // The elements are assumed to be PropItemsSimple; the cast is unchecked.
            showPopupWindow(list as MutableList<PropItemsSimple>)
        } else {
            DialogUtils.createAlertDialog(this, false
                , null,"你还没有婚戒哦，请购买婚戒后求婚"
                , "确定", "取消"
                , LoversMainDialogListener(this, 1)
                , MultiDismissClickListener(0xc))
        }
    }

    // 选择婚戒
    private fun showPopupWindow(list: MutableList<PropItemsSimple>) {
        // The caller's list is copied into a new ArrayList before it is handed to the ring
        // selection dialog.
        val flist = ArrayList<PropItemsSimple>().apply { addAll(list) }
        val to = selectedUser?.let { MessageUtils.toSimpleUser(it) }
        PropSelectDialog
            .newInstance(to, flist, RelationType.CP, PropSelectDialog.ActionType.EXPRESS)
            .show(supportFragmentManager,"select_lovers_ring")
    }

    override fun showMicInvites(message: String?, success: Boolean, invites: List<*>?) {}

    override fun showRelationBrief(success: Boolean, brief: RelationshipBrief?, message: String?) {}

    override fun showNewRecords(list: List<*>?) {}

    override fun showCoupleList(list: List<*>?) {}

    override fun showGroupInvites(message: String?, success: Boolean, invites: List<*>?) {}

    override fun showRankUpdate(amount: Int, message: String?, success: Boolean) {}

    override fun showGuardTarget(success: Boolean, value: GuardTargetValue?, message: String?) {}

    override fun showWeddingInvite(success: Boolean, result: WeddingInviteDetailResult?, message: String?) {}

    override fun showLoverStatus(success: Boolean, message: String?) {}

    override fun isChatPage(): Boolean = true

    /**
     * A named function object that holds the activity and the couple-result message, and it writes
     * activity fields directly.
     */
    private class MarryListCallback(private val s : String?, private val act : LoversMainActivity) : (MarryList?) -> Unit {

        override fun invoke(list : MarryList?) {
            // A null list switches the fragment to its empty view and shows the captured message
            // if there is one.
            if (list == null) {
                s?.let { act.showToast(it) }
                act.listFragment?.recyclerView?.setUseEmptyViewImm(true)
            } else {
                // The threshold is updated before the tips text and handleMarryUser use it. With
                // needGuard 5000, the tips read 5000 and a guardian of 4200 triggers the alert.
                act.guardThreshold = list.needGuard
                act.listFragment?.recyclerView?.setUseEmptyViewImm(true)
                act.marryTips?.text = "守护值达到${act.guardThreshold}就可以向TA求婚了哦"
                // When an express id was given, the express result drives the flow instead, so the
                // list does not reselect the user.
                if (act.expressId == null) {
                    // 未指定expressId时处理已选对象
                    val target = list.list.find { it.id == selectedUser?.id }
                    target?.let { handleMarryUser(act, it) }
                }
            }
        }
    }

    override fun releaseResources() {
        super.releaseResources()
        effectHelper?.release()
        // Clearing the shared companion value stops the next launch from inheriting this screen's
        // partner.
        selectedUser = null
    }

    ///////////////////////////////////// 监听接收方身份变更事件 //////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExpressUserChangeEvent(event : ExpressUserChangeEvent) {
        // A change of the receiver's identity refreshes the selected user's row with value 2.
        listFragment?.updateCanExpress(0x2, selectedUser?.id)
    }

    /**
     * The effect helper is paused and resumed together with the activity so that gift animations
     * stop while it is in the background.
     */
    override fun onPause() {
        super.onPause()
        effectHelper?.pause()
    }

    override fun onResume() {
        super.onResume()
        effectHelper?.resume()
    }
}
