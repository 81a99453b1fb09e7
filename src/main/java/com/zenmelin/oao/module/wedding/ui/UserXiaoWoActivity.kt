/*
 * Shows one nest page for a pair of users, with avatars, relation level, rings or keepsakes,
 * received gifts, a limited-relation banner and entry points to check-in, the message board and
 * gift sending. The nest type and id come from the launch intent. initView needs the id to be
 * non-empty before it asks for the ring box data. The presenter's callbacks (showNestResult,
 * showNestProp, showNestList) fill the views and cache nestInfo, firstUser and secondUser. Click
 * handlers and isSelfNest read that cached state later, so most actions do nothing or show an
 * error until showNestResult has succeeded. Room bus events can close the page or patch the cached
 * settings in place, and an EventBus event reloads the ring box, held back until the page is
 * resumed.
 */
package com.zenmelin.oao.module.wedding.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppInitializer
import app.room.event.RoomEventBus
import app.room.event.RoomEventType
import app.listener.CallbackRouter
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.LimitRelationItem
import com.zenmelin.oao.http.result.LoversPropInfo
import com.zenmelin.oao.http.result.NestInfo
import com.zenmelin.oao.http.result.NestUser
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.isValidText
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog
import com.zenmelin.oao.module.gifts.data.SendGiftScene
import com.zenmelin.oao.module.gifts.data.SendTargetType
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.oao.module.relationship.ui.LoversCheckActivity
import com.zenmelin.oao.module.relationship.ui.LoversMessageBoardActivity
import com.zenmelin.oao.module.usercenter.adapter.WallGiftReceiveListAdapter
import com.zenmelin.oao.module.wedding.data.SimpleNestInfo
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.NestedGridView
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.oao.widget.UIRecyclerView
import com.zenmelin.wolf.common.protocol.Item
import com.torreria.uix.UIBadgeView
import com.plugin.anim.render.UIAnimatableView
import com.youth.banner.Banner
import app.event2.SingletonHolder
import app.format.FriendManager
import app.gift.AppEffectHelper
import app.gift.GiftReceiveCallback
import app.gift.GiftSender2
import app.avatar.applyAvatarFrame
import app.avatar.loadAnimatable
import app.avatar.loadImage
import app.story.ItemClickHandler
import java.util.Calendar
import java.util.GregorianCalendar
import app.bus.EventCallback
import app.base2.LifecycleView
import app.wedding2.OpenChatAction
import app.wedding2.OpenPartnerChatAction
import app.wedding2.RingBoxDialog
import app.wedding2.ShowCpLiveAction
import app.wedding2.ShowRingBoxAction
import app.wedding2.WeddingTipAction
import ui.adapter.LimitRelationBannerLoader
import ui.adapter.RingItemAdapter
import app.wedding.view.LoversPropView
import app.wedding.view.NestView
import oao.request.callback.WeddingPresenter
import app.wedding.WeddingBookingType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.relation.RelationTypes
import app.prop.RelationType
import app.server.ServerUrls
import app.live.auction.ViewActionTask
import app.util2.ToastUtil

class UserXiaoWoActivity : TitleBarMVPActivity<LifecycleView>(), NestView, GiftReceiveCallback {

    companion object {
        /**
         * Extras are stored under "type" and "nestId", the keys onIntentReceived reads back; an
         * enum type is Serializable, so getSerializableExtra can recover it.
         */
        fun start(context: Context, type: WeddingBookingType, nestId: String?) {
            val intent = Intent(context, UserXiaoWoActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("nestId", nestId)
            context.startActivity(intent)
        }
    }

    /**
     * View references stay null until initData binds them, so every later access uses safe calls.
     */
    private var nestBgView: ImageView? = null
    var leftAvatarView: UICircleAvatarView? = null
    private var rightAvatarView: UICircleAvatarView? = null

    private var micLinkView: UIAnimatableView? = null
    private var ringIconView: UIAnimatableView? = null // 戒指ICON
    private var tipView: TextView? = null // 恋爱关系：xx天
    private var operateBtn: TextView? = null // 送礼

    // 祝福 view
    private var blessNumView: TextView? = null

    // 戒指 view
    private var ringListContent: LinearLayout? = null
    private var ringListGv: NestedGridView? = null

    // 礼物列表
    private var giftListRv: UIRecyclerView? = null

    // 铺助
    var ringListAdapter: RingItemAdapter? = null // 戒指或信物列表
    private var giftListAdapter: WallGiftReceiveListAdapter? = null // 礼物列表
    /**
     * Holds the latest prop result from showNestProp, replaced only on a successful update.
     */
    var loversPropInfo: LoversPropInfo? = null
    /**
     * Dismissed at the end of every showNestProp call, whether or not the update succeeded.
     */
    var progressDialog: RingBoxDialog? = null
    /**
     * firstUser and secondUser are copied from NestInfo.user1 and user2 in showNestResult and stay
     * null until that call succeeds.
     */
    var firstUser: NestUser? = null
    private var secondUser: NestUser? = null
    var nestInfo: NestInfo? = null
    var guideHelper: AppEffectHelper? = null // 礼物效果播放控件

    /**
     * Defaults to CP and is overwritten from the intent, falling back to CP when the extra is
     * missing or of another type.
     */
    var nestType = WeddingBookingType.CP
    var nestId: String? = null
    private var ringBoxView: TextView? = null
    private var ringLabelView: TextView? = null

    private var cpRoomStatusIcon: ImageView? = null
    private var cpRoomBoardIcon: ImageView? = null

    // 每日打卡
    private var clockInLayout: View? = null

    // 打卡记录
    private var checkBadge: UIBadgeView? = null

    // 留言板
    private var boardBadge: UIBadgeView? = null

    private var levelLayout: ViewGroup? = null
    private var levelTextView: TextView? = null
    private var levelHelpView: View? = null
    private var levelLoverValueView: TextView? = null
    private var levelDescView: TextView? = null
    private var limitRelationLayout: ViewGroup? = null
    private var limitBannerView: Banner? = null
    /**
     * Latest list from a successful showNestList; it is kept even when empty, and the banner is
     * hidden in that case.
     */
    var limitRelationList: List<LimitRelationItem>? = null

    /**
     * Binds views and sets up both adapters and the banner; the gift list shows its empty text at
     * once rather than waiting for data.
     */
    override fun initData() {
        operateBtn = findViewById(R.id.operate_btn)
        nestBgView = findViewById(R.id.nest_bg)
        leftAvatarView = findViewById(R.id.leftAvatarView)
        rightAvatarView = findViewById(R.id.rightAvatarView)
        micLinkView = findViewById(R.id.micLinkView)
        ringIconView = findViewById(R.id.ring_icon)
        tipView = findViewById(R.id.tipView)
        blessNumView = findViewById(R.id.bless_num)
        ringListContent = findViewById(R.id.ring_list_content)
        ringListGv = findViewById(R.id.ring_list_gv)
        findViewById<LinearLayout>(R.id.gift_list_content)
        giftListRv = findViewById(R.id.gift_list_rv)
        ringBoxView = findViewById(R.id.ring_box)
        ringLabelView = findViewById(R.id.ring_label)
        findViewById<TextView>(R.id.bless_text)
        cpRoomStatusIcon = findViewById(R.id.cp_room_status_icon)
        cpRoomBoardIcon = findViewById(R.id.cp_room_board_icon)
        clockInLayout = findViewById(R.id.clockInLayout)
        checkBadge = findViewById(R.id.checkView)
        boardBadge = findViewById(R.id.boardView)

        levelLayout = findViewById(R.id.levelLayout)
        levelTextView = findViewById(R.id.leveTextView)
        levelHelpView = findViewById(R.id.levelHelpView)
        levelLoverValueView = findViewById(R.id.levelLoverValueView)
        levelDescView = findViewById(R.id.levelDescView)

        limitRelationLayout = findViewById(R.id.limitRelationLayout)
        limitBannerView = findViewById(R.id.limitBannerView)

        ringListAdapter = RingItemAdapter(this)
        ringListGv?.adapter = ringListAdapter

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        giftListRv?.layoutManager = layoutManager
        giftListAdapter = WallGiftReceiveListAdapter()
        giftListRv?.adapter = giftListAdapter
        giftListRv?.setEmptyText("还没有收到礼物")
        giftListRv?.setUseEmptyViewImm(true)

        limitBannerView?.apply {
            setBannerStyle(0)
            setImageLoader(LimitRelationBannerLoader())
        }

        // The effect helper is built over the activity's content root with rewards disabled and
        // registers its handler right away; releaseResources releases it and onPause and onResume
        // pause and resume it, so it follows the activity's lifecycle.
        guideHelper = AppEffectHelper.Builder().apply { this.rewardEnabled = false }.build(findViewById(android.R.id.content)).apply { this.registerHandler() }
        guideHelper?.giftListener = this
        titleBar?.post(ViewActionTask(this, 26))
    }

    override fun onIntentReceived(intent: Intent?, bundle: Bundle?) {
        // A missing or differently typed "type" extra gives CP, and a missing "nestId" gives an
        // empty string, which initView treats as a reason to close the page.
        nestType = intent?.getSerializableExtra("type") as? WeddingBookingType ?: WeddingBookingType.CP
        nestId = intent?.getStringExtra("nestId") ?: ""
    }

    override fun isChatPage(): Boolean {
        return true
    }

    /**
     * Unregisters the same eventListener instance that initListener registered, so room events
     * stop reaching a finished page.
     */
    override fun releaseResources() {
        super.releaseResources()
        guideHelper?.release()
        RoomEventBus.unregister(eventListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_xiao_wo
    }

    override fun createPresenter(): LifecycleView {
        // Passes this activity as both the plain view and the NestView; refreshRingBox and
        // showNestResult later cast the same presenter to LoversPropView.
        return WeddingPresenter(view = this, nestView = this)
    }

    /**
     * The result depends only on the users cached by showNestResult, so it should not be relied on
     * before that method has stored info.user1 and info.user2.
     */
    fun isSelfNest(): Boolean {
        var selfNest = false
        if (firstUser?.id.isValidText() || secondUser?.id.isValidText()) {
            selfNest = true
        }
        return selfNest
    }

    override fun initView() {
        // A blank id stops the page before any loading or listener setup.
        if (nestId.isNullOrEmpty()) {
            finish()
            return
        }
        showLoading()
        refreshRingBox()
        operateBtn?.setDelayClickListener {
            // Gift sending needs the data cached by showNestResult; a tap that comes before it
            // succeeds only shows an error.
            if (firstUser == null || nestInfo == null) {
                showToast("小窝信息数据异常")
                return@setDelayClickListener
            }

            // 普通 cp 需判断
            if (nestType == WeddingBookingType.CP && !isSelfNest()) {
                // 互关好友
                if (nestInfo?.accessLevel == 1) {
                    // With accessLevel 1 the visitor must be in FriendManager with at least one of
                    // the two owners. For example, if neither user1 nor user2 is a friend, the
                    // toast is shown and no panel opens; accessLevel 2 blocks every non-self
                    // visitor of a CP nest.
                    if (!FriendManager.contains(nestInfo?.user1?.id ?: "")
                        && !FriendManager.contains(nestInfo?.user2?.id ?: "")
                    ) {
                        showToast("仅互关好友才能送礼")
                        return@setDelayClickListener
                    }
                }
                // 仅情侣可送
                if (nestInfo?.accessLevel == 2) {
                    showToast("仅小窝主人才能送礼")
                    return@setDelayClickListener
                }
            }

            // 送礼
            GiftSender2.createSession(ShowGiftScene.XIAOWO).also { sender ->
                sender.postConfig.apply {
                    this.isShowGiftBox = false
                }
                sender.setSendTargetType(SendTargetType.CP_NEST)
                sender.setSendGiftScene(SendGiftScene.LOVERS_NEST)
                sender.postConfig.apply {
                    this.isSendMsg = false
                    this.isShowGiftBox = false
                    this.isShowToUser = false
                    this.isShowPropGift = false
                    // The first user is preselected as the recipient; toString on a null id yields
                    // the text "null" rather than failing.
                    this.defaultSelectedUser = SimpleUser(firstUser?.id.toString(), firstUser?.nickname, firstUser?.avatar, 0)
                }
                sender.postConfig.simpleNestInfo = SimpleNestInfo().apply {
                    this.id = nestInfo?.id
                }
                // The gift panel reports its send result to XiaoWoGiftSendHandler, which is given
                // this activity.
                sender.onSendResult = XiaoWoGiftSendHandler(this)
                sender.showGiftPanel(supportFragmentManager, "xiao_wo_gift")
            }
        }
        val lastJoinNestCheckTimeC = GregorianCalendar().also { it.timeInMillis = ProfileStorageUtil.getLong("last_join_nest_check_time", 0L) }
        // Both timestamps are reduced to year-month-day strings; Calendar.MONTH is zero-based, but
        // both sides use the same form, so the comparison still holds.
        val lastCheckTimeValue: String = "" + lastJoinNestCheckTimeC.get(Calendar.YEAR) + "-" + lastJoinNestCheckTimeC.get(Calendar.MONTH) + "-" + lastJoinNestCheckTimeC.get(Calendar.DAY_OF_MONTH)
        val nowTimeC = GregorianCalendar().also { it.timeInMillis = AppInitializer.appController.getSystemCurrentTime() }
        val nowCheckTimeValue: String = "" + nowTimeC.get(Calendar.YEAR) + "-" + nowTimeC.get(Calendar.MONTH) + "-" + nowTimeC.get(Calendar.DAY_OF_MONTH)
        //未打卡
        checkBadge?.badgeHelper?.setVisible(lastCheckTimeValue != nowCheckTimeValue)
    }

    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener {
            // The menu opens only once nestInfo is loaded, and the settings entry is added only
            // when isSelfNest is true.
            nestInfo?.let {
                val selfNest = isSelfNest()
                val list = ArrayList<ListItem>()
                list.add(ListItem(127, "亲密关系装扮", R.drawable.btn_zhuangban))
                if (selfNest) {
                    list.add(ListItem(125, "设置", R.drawable.btn_shezhi))
                }
                list.add(ListItem(126, "说明", R.drawable.btn_shuoming))
                ScriptBottomCommonIconItemDialog.newInstance(list, emptyMap()).also { dialog ->
                    dialog.setEventBus(false)
                    dialog.onItemSelected = UserXiaoWoItemHandler(this, it)
                    dialog.show(supportFragmentManager, "LoversNestMoreBottomDialog")
                }
            }
        }
        // Tapping hides the check-in badge locally before opening the check-in screen with the
        // cached nest id, which may be null if nothing has loaded yet.
        checkBadge?.setDelayClickListener {
            checkBadge?.badgeHelper?.setVisible(false)

            val nestId = nestInfo?.id//小窝ID

            /**
             * 跳转打卡页面
             */
            val intent01 = Intent(this, LoversCheckActivity::class.java)
            intent01.putExtra("nestId", nestId)
            startActivity(intent01)
        }
        boardBadge?.setDelayClickListener {
            boardBadge?.badgeHelper?.setVisible(false)

            val isSelfNest = isSelfNest()
            val nestId = nestInfo?.id ?: ""

            /**
             * 跳转留言板
             */
            LoversMessageBoardActivity.Launcher.launch(this, nestId, isSelfNest, false)
        }
        cpRoomBoardIcon?.setDelayClickListener {
            // visitLevel 0 lets anyone in, and visitLevel 1 lets in friends of either owner. Any
            // other value admits only a self nest, so a non-self visitor to a nest with visitLevel
            // 2 gets the toast.
            val visitLevelFriend = nestInfo?.visitLevel == 1
            // 互关好友可直接访问
            val isFriend = visitLevelFriend && (FriendManager.contains(nestInfo?.user1?.id ?: "")
                    || FriendManager.contains(nestInfo?.user2?.id ?: ""))
            if (!isFriend && nestInfo?.visitLevel != 0 && !isSelfNest()) {
                showToast("仅互关好友才能访问")
                return@setDelayClickListener
            }
            val isSelfNest = isSelfNest()
            val nestId = nestInfo?.id ?: ""
            LoversMessageBoardActivity.Launcher.launch(this, nestId, isSelfNest, false)
        }
        levelHelpView?.setDelayClickListener {
            val url = ServerUrls.buildAgentUrl("help/text?s=qmgx")
            SimpleWebActivity.Launcher.start(this, "亲密关系说明", url)
        }
        limitBannerView?.setOnBannerListener(CallbackRouter(this, 5))
        ringListGv?.onItemClickListener = ItemClickHandler(this, 2)
        // Room events are delivered from here until releaseResources unregisters the listener.
        RoomEventBus.register(eventListener)
    }

    override fun showNestList(errCode: String?, isSuccess: Boolean, list: List<LimitRelationItem>?) {
        // The section is hidden first, so a failed request also leaves it hidden.
        limitRelationLayout?.setVisibleIf(false)
        if (isSuccess) {
            this.limitRelationList = list
            if (list.isNullOrEmpty()) {
                // An empty or null successful list stops and releases the banner rather than
                // updating it with nothing to show.
                limitBannerView?.stopAutoPlay()
                limitBannerView?.releaseBanner()
            } else {
                limitBannerView?.update(list)
            }
            limitRelationLayout?.setVisibleIf(!list.isNullOrEmpty())
        } else {
            ToastUtil.showToastWithDuration(0, errCode)
        }
    }

    override fun onDone() {
    }

    override fun showNestDetail(info: NestInfo?, errMsg: String?) {

    }

    /**
     * Chooses the presenter call and the labels by nest type: KEEPSAKE uses the keepsake box texts
     * and showTitle, and every other type uses the ring texts and showName, both with the current
     * nestId.
     */
    private fun refreshRingBox() {
        when (nestType) {
            WeddingBookingType.KEEPSAKE -> {
                (getPresenter() as LoversPropView?)?.showTitle(nestId)
                ringBoxView?.text = "信物盒"
                ringLabelView?.text = "挂过的信物"
            }
            else -> {
                (getPresenter() as LoversPropView?)?.showName(nestId)
                ringBoxView?.text = "戒指盒"
                ringLabelView?.text = "挂过的戒指"
            }
        }

    }

    override fun showNestProp(info: LoversPropInfo?, errMsg: String?) {
        // A null info means failure and shows errMsg. Otherwise the ring icon switches to the new
        // metaId and the info is cached.
        if (info == null) {
            showToast(errMsg)
        } else {
            showToast("更新成功")
            ringIconView?.loadAnimatable(info.metaId)
            this.loversPropInfo = info
        }
        progressDialog?.dismiss()
    }

    /**
     * Main data callback: it caches the nest and its two users before anything else, because
     * isSelfNest and the click handlers read those fields.
     */
    override fun showNestResult(info: NestInfo?, errMsg: String?) {
        dismissLoading()
        if (info != null) {
            this.nestInfo = info

            this.firstUser = info.user1
            this.secondUser = info.user2

            // A self nest gets the more-options icon and anyone else gets the help icon; the title
            // is set the same way, except KEEPSAKE always uses its own title.
            val resId = if (isSelfNest()) R.drawable.btn_v_more else R.drawable.icon_wenhao
            titleBar?.setStartViewDrawable(ContextCompat.getDrawable(this, resId))
            titleBar?.setTitleViewText(
                when (nestType) {
                    WeddingBookingType.KEEPSAKE -> "亲密窝"
                    else -> if (isSelfNest()) "我的小窝" else "TA的小窝"
                }
            )

            (getPresenter() as LoversPropView?)?.showPair(firstUser?.id, secondUser?.id)

            val propInfo = info.loversPropDto
            ringIconView?.loadAnimatable(propInfo?.metaId)
            // 设置背景
            nestBgView?.let { view ->
                view.loadImage(info.background, "nest_bg")
            }

            // 设置头像
            leftAvatarView?.applyAvatarFrame(info.user1?.avatar, info.user1?.head)
            rightAvatarView?.applyAvatarFrame(info.user2?.avatar, info.user2?.head)

            leftAvatarView?.setDelayClickListener(OpenChatAction(this, info))
            rightAvatarView?.setDelayClickListener(OpenPartnerChatAction(this, info))

            // The view is hidden when there is no URL, but loadAnimatable is still called
            // with it.
            micLinkView?.visibility = if (info.micLink.isNullOrEmpty()) View.GONE else View.VISIBLE
            micLinkView?.loadAnimatable(info.micLink, "preview")

            // 设置文案
            val relation = RelationTypes.getRelationName(info.closenessType)
            tipView?.text = "成为${relation}关系${info.marriageDays}天了"

            //打卡布局
            clockInLayout?.setVisibleIf(isSelfNest() && (info.closenessType == 0))
            cpRoomBoardIcon?.setVisibleIf(!isSelfNest() && (info.closenessType == 0))

            // 是否有留言
            val checkVisible = info.lastMsgId != 0

            // 最后一条留言的id是否与已读的不同
            val idSame = ProfileStorageUtil.getString("user_latest_message_board_id", "") != info.lastMsgId.toString()

            //留言板
            boardBadge?.badgeHelper?.setVisible(checkVisible && idSame)

            // The background is chosen by matching closenessType to the CP, BRO and Girl codes;
            // any other value passes resource 0, which clears the background.
            levelLayout?.setBackgroundResource(
                when (info.closenessType) {
                    RelationType.CP.code -> {
                        R.drawable.ic_relation_lv_ql
                    }
                    RelationType.BRO.code -> {
                        R.drawable.ic_relation_lv_jy
                    }
                    RelationType.Girl.code -> {
                        R.drawable.ic_relation_lv_gm
                    }
                    else -> 0
                }
            )
            levelLayout?.setVisibleIf(true)
            levelTextView?.text = "LV${info.loveLevel}"
            // CP nests label the value with the first wording and every other type uses the
            // second; the same choice is made for the upgrade hint.
            levelLoverValueView?.text = "${if (nestType == WeddingBookingType.CP) "恩爱值" else "亲密值"}${info.loveIdx}"
            // The upgrade hint is visible only to the owner when more value is still needed,
            // though its text is set either way.
            levelDescView?.setVisibleIf(isSelfNest() && info.valueToUp > 0)
            levelDescView?.text = "还需${info.valueToUp}${if (nestType == WeddingBookingType.CP) "恩爱值" else "亲密值"}可升级"

            // The gift button is shown only to visitors, never on one's own nest.
            operateBtn?.setVisibleIf(!isSelfNest())

            if (info.ringHistory.isNullOrEmpty()) {
                ringListContent?.visibility = View.GONE
            } else {
                val list = info.ringHistory ?: ArrayList()// 戒指列表
                // Notification is off during clear, so the grid is redrawn once, when addAll adds
                // the new history.
                ringListAdapter?.setNotifyOnChange(false)
                ringListAdapter?.clear()
                ringListAdapter?.setNotifyOnChange(true)
                ringListAdapter?.addAll(list)

                ringListContent?.visibility = View.VISIBLE
                // Only the owner sees the ring box entry, and its action receives the same history
                // list shown in the grid.
                if (isSelfNest()) {
                    ringBoxView?.visibility = View.VISIBLE
                    ringBoxView?.setDelayClickListener(ShowRingBoxAction(info, this, list))
                } else {
                    ringBoxView?.visibility = View.GONE
                }
            }
            blessNumView?.text = info.blessingIdx.toString()

            giftListAdapter?.setNewData(info.giftHis)

            // Only CP nests show the room icon. It unlocks only when the owner's nest reports
            // hasCpRoom; otherwise a locked icon opens the tip action.
            if (nestType == WeddingBookingType.CP) {
                cpRoomStatusIcon?.visibility = View.VISIBLE
                if (isSelfNest() && info.hasCpRoom) {
                    cpRoomStatusIcon?.setImageResource(R.drawable.ui_icon_xiaowo)
                    cpRoomStatusIcon?.setDelayClickListener(ShowCpLiveAction(info))
                } else {
                    cpRoomStatusIcon?.setImageResource(R.drawable.ui_icon_xiaowo_suo)
                    cpRoomStatusIcon?.setDelayClickListener(WeddingTipAction(this))
                }
            } else {
                cpRoomStatusIcon?.visibility = View.GONE
            }
        } else {
            // A failed load shows the error and closes the page, since every other feature depends
            // on nestInfo.
            showToast(errMsg)
            finish()
        }
    }

    override fun onGiftReceived(msg: Item.SGiftReceive) {
    }

    /**
     * Set when the update event arrives while the page is not resumed, so that onResume does the
     * deferred reload exactly once.
     */
    private var pendingRefresh = false

    override fun onPause() {
        guideHelper?.pause()
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNestInfoUpdatedEvent(event: SingletonHolder) {
        // Reloads the ring box at once when resumed, and otherwise defers it to onResume; clearing
        // the flag in both paths avoids a second reload.
        if (resumed) {
            pendingRefresh = false
            refreshRingBox()
        } else {
            pendingRefresh = true
        }
    }

    override fun onResume() {
        super.onResume()
        guideHelper?.resume()
        if (pendingRefresh) {
            pendingRefresh = false
            refreshRingBox()
        }
    }

    private val eventListener = object : EventCallback<RoomEventType> {
        override fun onEvent(event: RoomEventType, params: Map<String, Any?>?) {
            when (event) {
                // Cancelling the couple or the relation closes the page at once.
                RoomEventType.CANCEL_COUPLE, RoomEventType.CANCEL_RELATION -> finish()
                RoomEventType.NEST_SETTINGS_UPDATE -> {
                    // Settings updates patch the cached nestInfo in place without a reload. A key
                    // that is present but does not hold an Int sets the value to 0, and nothing
                    // happens when nestInfo is still null.
                    if (params?.containsKey("giftP") == true) {
                        nestInfo?.apply {
                            giftP = params["giftP"] as? Int ?: 0
                        }
                    }
                    if (params?.containsKey("guestBookP") == true) {
                        nestInfo?.apply {
                            guestBookP = params["guestBookP"] as? Int ?: 0
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
