/*
 * Shows a user's profile page, either the viewer's own or another user's, and acts as the view for
 * a FriendPresenter, a GroupPresenter helper and an effect helper. onIntentReceived stores the
 * launch extras and restoreState caches the views; initView relies on both, then works out the
 * user id and whether the page is the viewer's own. It then either asks the presenter to load the
 * profile or passes an already supplied detail straight to onDetailLoaded. Presenter callbacks
 * fill the header, medals, banner, tabs, title strip and couple view. The shared fields
 * detailResponse, isSelf, tabMode and relation decide which action buttons refreshActionButtons
 * shows. EventBus handlers refresh parts of the page, and when the page is not resumed they set
 * pending flags that onResume replays once.
 */
package com.zenmelin.oao.module.usercenter.ui

import com.zenmelin.oao.ktx.childViews
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager

import com.angcyo.tablayout.DslTabLayout
import com.google.android.flexbox.FlexboxLayout
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.http.result.UserForbidInfo
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.StartGameManager2
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.chat.ChatActivity
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.module.game.story.upload.UserUploadActivity
import com.zenmelin.oao.module.gifts.data.SendGiftScene
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.oao.module.home.FriendListActivity
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.relationship.ui.LoversMainActivity
import com.zenmelin.oao.module.relationship.view.LoversActionView
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.module.usercenter.UserDetailEditActivity
import com.zenmelin.oao.module.usercenter.UserDetailMoreActivity
import com.zenmelin.oao.module.usercenter.data.TitleItem
import com.zenmelin.oao.module.usercenter.view.MedalView
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.module.usercenter.view.UserDetailMedalView
import com.zenmelin.oao.module.wedding.ui.UserSingleWoActivity
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity
import com.zenmelin.oao.util.AppHelper
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.TextIconUtil
import com.zenmelin.oao.widget.GenderView
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Item
import com.torreria.uix.UIRoundImageButton
import com.plugin.anim.render.UIAnimatableView
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner

import app.base.FragmentListPagerAdapter
import app.ui.banner.BannerImageLoader
import app.bus.EventCallback
import app.contract.CoupleView
import app.contract.MessageView
import app.contract.UserSettingsView
import app.dialog5.UserForbiddenDialog
import app.event2.BlackListEvent
import app.event2.DynamicRefreshCountEvent
import app.event2.NickChangedEvent
import app.event2.OtherSingletonHolder
import app.event2.RelationEvent
import app.event2.SingletonHolder
import app.event2.StoryDeleteSuccessEvent
import app.event2.StoryEditSuccessEvent
import app.event2.StoryPublishSuccessEvent
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import views.setTintColor
import app.family.FamilyDetailView
import typeface.TypefaceLoader
import app.format.FriendManager
import app.format.getUserDisplayName
import app.format.toNickNameViewFromUser
import app.data.TextHolder
import app.gift.AppEffectHelper
import app.gift.GiftSender2
import app.gift.GiftReceiveCallback
import app.family3.GroupPresenter
import app.avatar.loadAnimatable
import app.anim.api.ScaleMode
import app.room.event.RoomEventBus
import app.room.event.RoomEventType
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import usercenter.FriendPresenter
import app.usercenter.dynamic.GiftReceiveHandler
import app.usercenter.dynamic.UserTitleClickHandler
import agreement.VipManager
import app.wedding.WeddingBookingType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserDetailActivityV2 : TitleBarMVPActivity<UserSettingsView>(), CoupleView, GiftReceiveCallback,
    FamilyDetailView {
    /**
     * Opens the page for a chat target and sets only the chatOne extra, so editable stays false
     * and initView takes the user id from chatOne.content.
     */
    companion object Launcher {
        fun start(context: Context, chatOne: ChatOne?) {
            val intent = Intent(context, UserDetailActivityV2::class.java)
            intent.putExtra("chatOne", chatOne)
            context.startActivity(intent)
        }
    }

    private var chatOne: ChatOne? = null
    /**
     * The loaded profile, set from the detail extra or by onDetailLoaded; most click handlers and
     * event handlers stop early while it is null.
     */
    var detailResponse: UserResponse.DetailResponse? = null
    /**
     * 1 on another user's page and 0 on the viewer's own; the title end button opens the edit
     * screen for 0 and the more screen otherwise.
     */
    private var titleMode: Int = 0
    // 0: other user's page, 3: own story tab, -1: own home tab
    private var tabMode: Int = 0
    /**
     * True when the second count passed to onPairLoaded is positive; it decides whether a story
     * page exists and how pageChangeListener maps page positions to tabMode.
     */
    private var hasPosts: Boolean = false
    private var isSelf: Boolean = false
    private var bannerView: Banner? = null
    private var groupId: String? = null
    private var viewPager: ViewPager?  = null
    private var tabLayout: DslTabLayout? = null
    private var titleLayout: FlexboxLayout? = null
    private var loversActionView: LoversActionView? = null
    private var infoFragment: UserInfoFragment? = null
    private var dynamicFragment: UserStoryListFragment? = null
    var floatHelper: AppEffectHelper? = null
    private var groupBrief: GroupBrief? = null
    /**
     * Number of pager pages built in onPairLoaded, 1 or 2; only a value of 2 adds the second tab
     * title.
     */
    private var tabCount = 0
    /**
     * The three pending flags are set by event handlers that arrive while the page is not resumed;
     * onResume runs the matching refresh once and clears them.
     */
    private var pendingTitleRefresh = false
    private var pendingUserRefresh = false
    private var pendingNestRefresh = false
    private var nickNameView: NickNameView? = null
    private var vipView: ImageView? = null
    private var fansView: TextView? = null
    private var medalView: UserDetailMedalView? = null
    private var operateView: View? = null
    private var operateContentView: TextView? = null
    private var followButton: UIRoundImageButton? = null
    private var presentButton: UIRoundImageButton? = null
    private var sendSelfGiftView: View? = null
    private var genderView: GenderView? = null
    private var locationView: TextView? = null
    private var idView: TextView? = null
    private var followGameView: View? = null
    /**
     * From the editable extra; when true, the page is treated as the viewer's own even if userId
     * differs, and the title end view stays visible.
     */
    private var editable: Boolean = false
    /**
     * Owner of the shown profile, resolved in initView; refreshNestInfo does nothing while it is
     * empty.
     */
    private var userId: String = ""

    /**
     * Undoes the registrations from initListener and the page listener added in onPairLoaded, then
     * releases the effect helper created in restoreState.
     */
    override fun releaseResources() {
        super.releaseResources()
        viewPager?.removeOnPageChangeListener(pageChangeListener)
        RoomEventBus.unregister(eventListener)
        val listeners = LanlavoManager.stateListeners
        if (listeners.contains(lanlavoStateListener)) {
            listeners.remove(lanlavoStateListener)
        }
        floatHelper?.release()
    }

    override fun onPause() {
        floatHelper?.pause()
        super.onPause()
    }

    /**
     * takeIf returns null when its flag is false, so each deferred presenter call runs only if an
     * event set the flag while paused. Both flags are cleared afterwards so a deferred refresh
     * runs once.
     */
    override fun onResume() {
        super.onResume()
        floatHelper?.resume()
        getPresenter().takeIf { pendingTitleRefresh }?.onRemoveResult(userId)
        getPresenter().takeIf { pendingUserRefresh }?.update(userId)
        pendingTitleRefresh = false
        pendingUserRefresh = false
        if (pendingNestRefresh) {
            pendingNestRefresh = false
            refreshNestInfo()
        }
    }

    override fun onDone() {
    }


    override fun createPresenter(): UserSettingsView {
        return FriendPresenter(this)
    }

    /**
     * Builds the gift effect helper over the content root with this page as its gift listener,
     * then caches the views by id. The tab layout is linked to the pager only when both views
     * exist in the layout.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        val view = findViewById<ViewGroup>(android.R.id.content)
        val builder = AppEffectHelper.Builder()
        floatHelper = builder.build(view)
        floatHelper?.registerHandler()
        floatHelper?.giftListener = this
        nickNameView = findViewById(R.id.nickname)
        vipView = findViewById(R.id.vipView)
        genderView = findViewById(R.id.genderView)
        locationView = findViewById(R.id.locationView)
        idView = findViewById(R.id.idView)
        medalView = findViewById(R.id.medalView)
        followGameView = findViewById(R.id.follow_game_rl)
        fansView = findViewById(R.id.fansView)
        bannerView = findViewById(R.id.banner)
        operateView = findViewById(R.id.btn_operate)
        operateContentView = findViewById(R.id.btn_content_view)
        followButton = findViewById(R.id.btn_follow)
        presentButton = findViewById(R.id.btn_present)
        sendSelfGiftView = findViewById(R.id.btnSendSelfGift)
        viewPager = findViewById(R.id.message_view_pager)
        tabLayout = findViewById(R.id.tabLayout)
        titleLayout = findViewById(R.id.userTitleLayout)
        loversActionView = findViewById(R.id.loversActionView)
        val tab = this.tabLayout
        if (tab != null) {
            val pager = this.viewPager
            if (pager != null) {
                ViewPager1Delegate.install(pager, tab)
            }
        }
    }

    /**
     * chatOne comes from Launcher.start; detail and groupId come from callers that already hold a
     * profile, and editable defaults to false.
     */
    override fun onIntentReceived(intent: Intent, savedInstanceState: Bundle?) {
        editable = intent.getBooleanExtra("editable", false)
        chatOne = intent.getParcelableExtra("chatOne")
        detailResponse = intent.getParcelableExtra("detail")
        groupId = intent.getStringExtra("groupId")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_detail_v2
    }

    override fun isChatPage(): Boolean {
        return true
    }

    override fun showWarning(text: String?) {
    }

    override fun onGiftReceived(msg: Item.SGiftReceive) {
    }

    override fun onFamilyDetailLoaded(latest: FamilyDetailResponse.Result?, uid: String?) {
    }

    override fun onFamilyStateChanged(hasFamily: Boolean, family: String?) {
    }

    /**
     * On a room ring or couple cancel event, calls the presenter's onBindResult again for the
     * shown user; the id is null if no profile has loaded yet.
     */
    private val eventListener = object : EventCallback<RoomEventType> {
        override fun onEvent(event: RoomEventType, params: Map<String, Any?>?) {
            when (event) {
                RoomEventType.ROOM_SINGLE_RING, RoomEventType.CANCEL_COUPLE -> {
                    getPresenter()?.onBindResult(detailResponse?.user?.id)
                }
                else -> {}
            }
        }
    }

    /**
     * The in-game row is hidden whenever lanlavo mode switches on.
     */
    private val lanlavoStateListener: (Boolean) -> Unit = {
        findViewById<View?>(R.id.follow_game_rl)?.setVisibleIf(!it)
    }

    /**
     * Returns early when the detail has no user. A non-empty note for this user in
     * FriendManager.friendCache adds the real nickname in parentheses as a label. The VIP badge
     * shows only when isVip is set and vipLevel is non-zero, with its image from
     * VipManager.getMemberLevel.
     */
    private fun bindUserInfo(detail: UserResponse.DetailResponse) {
        val user = detail.user ?: return
        val friend = FriendManager.friendCache[user.id]
        val note = friend?.note
        if (note.isNullOrEmpty()) {
            nickNameView?.setNick(user.toNickNameViewFromUser())
        } else {
            nickNameView?.setNick(user.toNickNameViewFromUser())
            nickNameView?.setLabel(" (${user.nickname})")
        }
        if (!user.isVip || user.vipLevel == 0) {
            vipView?.visibility = View.GONE
        } else {
            vipView?.visibility = View.VISIBLE
            vipView?.setImageResource(VipManager.getMemberLevel(user.vipLevel))
        }
    }

    /**
     * userId is resolved in priority order: chatOne.content, then the passed detail's user id,
     * then the logged-in user's id. For example, with neither extra the page shows the current
     * user. A null content or user id becomes an empty string.
     */
    override fun initView() {
        val banner = bannerView
        if (banner != null) {
            banner.setImageLoader(BannerImageLoader(1))
        }
        val one = chatOne
        if (one != null) {
            userId = one.content ?: ""
        } else {
            val detail = detailResponse
            if (detail != null) {
                val user = detail.user
                userId = user?.id ?: ""
                bindUserInfo(detail)
            } else {
                userId = UserSession.getInstance().userId
            }
        }

        val selfUserId = UserSession.getInstance().userId
        // The page counts as another user's only when it is not editable and the session id
        // differs from userId; a null session id also leads here.
        if (!editable && (selfUserId == null || selfUserId != userId)) {
            isSelf = false
            getTitleBar()?.setStartViewDrawable(ContextCompat.getDrawable(this, R.drawable.btn_more))
            getTitleBar()?.endView?.visibility = View.VISIBLE
            titleMode = 1
            tabMode = 0
            refreshActionButtons()
        } else {
            // On the viewer's own page the start icon becomes the edit icon and the message and
            // follow buttons are hidden; tabMode -1 keeps them hidden in refreshActionButtons too.
            isSelf = true
            getTitleBar()?.setStartViewDrawable(ContextCompat.getDrawable(this, R.drawable.icon_bj))
            getTitleBar()?.endView?.visibility = if (editable) View.VISIBLE else View.GONE
            operateView?.visibility = View.GONE
            followButton?.visibility = View.GONE
            titleMode = 0
            tabMode = -1
            refreshActionButtons()
        }

        // With no detail extra the presenter loads the profile. With one, onDetailLoaded is called
        // directly with status 0, so both cases bind through the same path.
        val detail = this.detailResponse
        if (detail == null) {
            getPresenter()?.update(userId)
        } else {
            onDetailLoaded(0, detail, "")
        }
        if (!isSelf) {
            MobclickAgent.onEvent(AppController.getContext(), "other_homepage_enter", mapOf("user_id" to userId))
        }

        // The title prefers the remark from FriendManager.resolveRemark over the nickname, taken
        // from chatOne when present and otherwise from the passed detail. onDetailLoaded sets it
        // again when data arrives.
        if (chatOne != null) {
            getTitleBar()?.setTitleViewText(
                chatOne?.let { FriendManager.resolveRemark(it.content, it.nickname) }
            )
        } else if (detailResponse != null) {
            getTitleBar()?.setTitleViewText(
                detailResponse?.user?.let { FriendManager.resolveRemark(it.id, it.nickname) }
            )
        }
        // Group info is loaded only when a non-empty groupId extra was given; onGroupJoined stores
        // the brief that openGiftPanel later passes as group info.
        groupId?.takeIf { it.isNotEmpty() }?.let { userPresenterHelper.loadGroupBrief(UserSession.getInstance().userId, it) }
        sendSelfGiftView?.setVisibleIf(isSelf)
    }

    /**
     * Wires clicks with debounce delays of 100 ms for navigation and 800 ms for the gift panel. It
     * also registers the room event and lanlavo listeners that releaseResources removes.
     */
    override fun initListener() {
        fansView?.setClickDebouncedDelay(100L) {
            detailResponse?.user?.id?.let { id ->
                FriendListActivity.start(1, id, this)
            }
        }
        operateView?.setClickDebouncedDelay(100L) {
            // tabMode selects the operate button action. Mode 0 opens a chat with the shown user,
            // carrying the headwear and chat bubble ids. Mode 3 opens the upload screen. Mode -1
            // does nothing, and refreshActionButtons hides the button in that mode anyway.
            when (tabMode) {
                0 -> {
                    val detail = detailResponse ?: return@setClickDebouncedDelay
                    val chatOne = ChatOne(detail.user.avatar, detail.user.nickname, detail.user.id)
                    chatOne.tag = detailResponse!!.user.headWear
                    chatOne.tagDetail = detailResponse!!.user.chatBubbleId
                    ChatActivity.start(this, chatOne)
                }
                3 -> {
                    val request = UserUploadActivity.Request(null, null, false, 0)
                    UserUploadActivity.start(this, request)
                }
            }
        }
        followButton?.setClickDebouncedDelay(100L) {
            val detail = detailResponse ?: return@setClickDebouncedDelay
            // following is true unless relation is 1 or 2. For example, relation 0 gives true,
            // reports tracking type 8 and then passes true to onSettingSaved; relation 2 gives
            // false and reports nothing.
            val following = relation != 1 && relation != 2
            if (following) {
                TrackingReporter.reportType(8)
            }
            getPresenter()?.onSettingSaved(detail.user.id, "", following)
        }
        sendSelfGiftView?.setClickDebouncedDelay(800L) {
            openGiftPanel(this)
        }
        presentButton?.setClickDebouncedDelay(800L) {
            openGiftPanel(this)
        }
        // titleMode 0 opens the edit screen, and any other mode opens the more screen with groupId
        // attached; both show a toast and stop when no detail has loaded.
        getTitleBar()?.setEndPrimaryViewClickListener {
            if (titleMode == 0) {
                val response = detailResponse
                if (response == null) {
                    showToast("用户信息不存在")
                    return@setEndPrimaryViewClickListener
                }
                startActivity(Intent(this, UserDetailEditActivity::class.java).also {
                    it.putExtra("detail", response)
                })
            } else {
                val response = detailResponse
                if (response == null) {
                    showToast("用户信息不存在")
                    return@setEndPrimaryViewClickListener
                }
                startActivity(Intent(this, UserDetailMoreActivity::class.java).also {
                    it.putExtra("detail", response)
                    it.putExtra("groupId", groupId)
                })
            }
        }
        bannerView?.setOnBannerListener(ProfileBannerClickListener(this))
        // viewType 0 opens the lovers main screen, 1 opens the CP booking nest for the shown user,
        // and 2 opens the single nest screen with the user id as nestId; other values are ignored.
        loversActionView?.setClick { viewType, _, _ ->
            when (viewType) {
                0 -> LoversMainActivity.start(this)
                1 -> {
                    val id = detailResponse?.user?.id
                    UserXiaoWoActivity.start(this, WeddingBookingType.CP, id)
                }
                2 -> {
                    val id = detailResponse?.user?.id
                    startActivity(Intent(this, UserSingleWoActivity::class.java).also {
                        it.putExtra("nestId", id)
                    })
                }
            }
        }
        // The contains check keeps a repeated initListener call from adding the same lambda twice
        // to the shared listener list.
        RoomEventBus.register(eventListener)
        val listeners = LanlavoManager.stateListeners
        if (!listeners.contains(lanlavoStateListener)) {
            listeners.add(lanlavoStateListener)
        }
    }

    /**
     * Relation stored on the loaded user; it reads as 0, and writes are dropped, while no detail
     * or user is loaded.
     */
    private var relation : Int
        get () {
            return detailResponse?.user?.relation ?: 0
        }
        set (value) {
            detailResponse?.user?.relation = value
        }

    /**
     * Binding path for every loaded profile. Status 504 with a non-empty user id is forwarded to
     * onInviteResult and binding continues. Any other non-zero status, including 504 without an
     * id, shows the error and closes the page. Status 0 with a null detail changes nothing.
     */
    override fun onDetailLoaded(status: Int, detail: UserResponse.DetailResponse?, error: String?) {
        val id = detail?.user?.id
        if (status == 504 && !id.isNullOrEmpty()) {
            getPresenter()?.onInviteResult(id, error)
        } else if (status != 0) {
            showToast(error)
            finish()
            return
        }
        if (detail == null) return
        detailResponse = detail
        val user = detail.user
        bindUserInfo(detail)
        getTitleBar()?.setTitleViewText(detail.user.let { FriendManager.resolveRemark(it.id, it.nickname) })
        idView?.text = user.id.toString()
        genderView?.setGenderAndAge(user.sex, user.age)
        // A blank or whitespace-only city shows fixed placeholder text instead.
        locationView?.text = if (TextUtils.isEmpty(user.city.trim())) "火星" else user.city
        medalView?.let { medal ->
            val fascinLevel = user.fascinLevel2
            val glamourCount = user.fascination
            // Tapping the charm row opens MedalLevelActivity on its charm medal view, starting at
            // index 0, with the whole detail attached.
            medal.charmGoView.setOnClickListener {
                val context: Context = this
                val intent = Intent(context, MedalLevelActivity::class.java)
                intent.putExtra("medalType", "charmMedal")
                intent.putExtra("medalDetail", detail)
                intent.putExtra("startIndex", 0)
                context.startActivity(intent)
            }
            medal.charmTextView.text = "魅力值：$glamourCount"
            val charmMedals = medal.charmIconsView
            charmMedals.removeAllViews()
            val charmIcon = MedalView.getCharmMedalIcon(fascinLevel)
            if (charmIcon != 0) {
                // Charm icons repeat in groups of five, and a full group shows five rather than
                // none. Level 7 gives 2 icons and level 10 gives 5. Nothing is drawn when
                // MedalView.getCharmMedalIcon returns 0.
                var count = fascinLevel % 5
                if (count == 0) {
                    count = 5
                }
                for (i in 0 until count) {
                    val icon = ImageView(medal.context)
                    icon.setImageResource(charmIcon)
                    charmMedals.addView(icon)
                }
            }
        }
        // Wealth icons follow the same five-per-group rule as charm icons; for example, level 12
        // gives 2 icons and level 15 gives 5.
        medalView?.let { medal ->
            val wealthLevel = user.wealthLevel2
            medal.wealthTextView.text = "财富值：${user.wealth}"
            val wealthMedals = medal.wealthIconsView
            wealthMedals.removeAllViews()
            val wealthIcon = MedalView.getWealthMedalIcon(wealthLevel)
            if (wealthIcon != 0) {
                var count = wealthLevel % 5
                if (count == 0) {
                    count = 5
                }
                for (i in 0 until count) {
                    val icon = ImageView(medal.context)
                    icon.setImageResource(wealthIcon)
                    wealthMedals.addView(icon)
                }
            }
        }
        // Builds the followers label and its compact count with SpanUtils, both at size 11 with
        // the size flag set to true and the loaded typeface, separated by a 3 dp space.
        fansView?.let { fans ->
            val utils = SpanUtils.with(fans)
            utils.append("粉丝")
            val typeface = TypefaceLoader.load(this)!!
            utils.setTypeface(typeface)
            utils.setFontSize(11, true)
            utils.appendSpace(dpToPx(3))
            utils.append(AppHelper.formatCompactNumber(detail.followerCount.toLong()))
            utils.setFontSize(11, true)
            utils.create()
        }
        val gameView = findViewById<View>(R.id.follow_game_rl)
        val gameNameView = findViewById<TextView>(R.id.game_name)
        val roomNo = detail.roomNo
        // The in-game row appears only on another user's page, with a room number, and outside
        // lanlavo mode.
        if (!isSelf && !roomNo.isNullOrEmpty() && !LanlavoManager.isLanlavoEnabled()) {
            // A missing or unknown game type shows generic in-game text; a known type prefixes the
            // name from TextIconUtil.getGameTypeName.
            when (Defined.GameType.forNumber(detail.gameType)) {
                null, Defined.GameType.UNKNOWN_GAME_TYPE -> {
                    gameView?.visibility = View.VISIBLE
                    gameNameView?.text = "游戏中"
                }
                else -> {
                    gameView?.visibility = View.VISIBLE
                    gameNameView?.text = "${TextIconUtil.getGameTypeName(detail.gameType)}中"
                }
            }
            gameView.setClickDebouncedDelay(100L, RoomEntryClickListener(detail, this))
        } else {
            gameView?.visibility = View.GONE
        }
        // Buttons are redrawn after every load because the follow icon depends on the relation in
        // the new detail.
        refreshActionButtons()
        // Only an info fragment that is already attached receives the new detail; before
        // onPairLoaded creates it, nothing happens here.
        infoFragment.takeIf { it?.isAdded == true }?.also {
            it.userDetail = detail
            it.updateHeaderInfo()
        }
        // The banner shows the avatar first and then the photos; a null photo list adds nothing.
        // Autoplay is turned off on the viewer's own page.
        val images = ArrayList<String>(/* initialCapacity = */ 7)
        val photos = user.photos ?: ArrayList()
        images.add(user.avatar)
        images.addAll(photos)
        bannerView?.setIndicatorGravity(6)
        bannerView?.setBannerStyle(1)
        bannerView?.isAutoPlay(!isSelf)
        bannerView?.update(images)
        // Starts further presenter requests keyed by the loaded user id after the header is bound.
        getPresenter()?.onIncognitoChecked(user.id)
        // The decoration view is forced visible, uses zoom scaling and loads the user's homeDecor
        // with the yulan tag.
        findViewById<UIAnimatableView>(R.id.homeDecorView).apply {
            setScaleMode(ScaleMode.Zoom)
            setVisibleIf(true)
            loadAnimatable(detailResponse?.user?.homeDecor, "yulan")
        }
        getPresenter()?.onBindResult(user.id)
        getPresenter()?.onRemoveResult(user.id)
    }

    /**
     * Derives button visibility from tabMode, isSelf and relation. Mode 0 shows follow and
     * message, with separate icons for relations 1 and 2 and the default icon otherwise. Mode 3
     * turns the operate button into an upload action and leaves the follow button as it was. Any
     * other mode hides both buttons and shows the self gift button only on the viewer's own page.
     * The present button is shown only to other users.
     */
    private fun refreshActionButtons() {
        val relation = this.relation
        presentButton?.setVisibleIf(!isSelf)
        when (tabMode) {
            0 -> {
                followButton?.setVisibleIf(true)
                operateView?.setVisibleIf(true)
                sendSelfGiftView?.setVisibleIf(false)
                operateContentView?.text = "发消息"
                operateContentView?.setTintColor(R.drawable.ui_icon_xiaoz03i, true)
                when (relation) {
                    0 -> followButton?.setImageResource(R.drawable.icom_jhy)
                    1 -> followButton?.setImageResource(R.drawable.btn_ygz)
                    2 -> followButton?.setImageResource(R.drawable.btn_hxgz)
                    else -> followButton?.setImageResource(R.drawable.icom_jhy)
                }
            }
            3 -> {
                operateView?.setVisibleIf(true)
                sendSelfGiftView?.setVisibleIf(false)
                operateContentView?.text = "投稿"
                operateContentView?.setTintColor(R.drawable.icon_user_tougao, true)
            }
            else -> {
                followButton?.setVisibleIf(false)
                operateView?.setVisibleIf(false)
                sendSelfGiftView?.setVisibleIf(isSelf)
            }
        }
    }

    override fun onFamilyMembersLoaded(members: List<*>?) {

    }

    /**
     * Builds the pager on the first call that has a loaded detail: an info page, plus a story page
     * when the second count is positive. Later calls only rebuild the tab titles and the info
     * fragment's dynamic title. For example, counts (3, 0) give one tab and a dynamic title
     * showing 3.
     */
    override fun onPairLoaded(counts: Pair<Int, Int>) {
        val detail = this.detailResponse ?: return
        hasPosts = counts.second > 0
        val user = detail.user
        val dynamicCount = counts.first
        val storyCount = counts.second
        if (this.infoFragment == null) {
            // Inside this branch infoFragment is null, so the also block never runs and a new
            // fragment is created with the detail and isSelf as arguments.
            val infoFragment = this.infoFragment?.also {
                it.userDetail = detailResponse
                it.updateHeaderInfo()
            } ?: UserInfoFragment().also {
                val bundle = Bundle()
                bundle.putParcelable("user_info", detailResponse)
                bundle.putBoolean("is_self", isSelf)
                it.arguments = bundle
                this.infoFragment = it
            }
            val fragments = ArrayList<Fragment>()
            fragments.add(infoFragment)
            // hasPosts is only checked when the pager is built, so a later positive story count
            // does not add the second page.
            if (hasPosts) {
                var dynamicFragment = this@UserDetailActivityV2.dynamicFragment
                if (dynamicFragment == null) {
                    dynamicFragment = UserStoryListFragment()
                    val bundle = Bundle()
                    bundle.putBoolean("fromProfile", true)
                    bundle.putString("uid", user.id)
                    bundle.putBoolean("isShowTime", false)
                    dynamicFragment.arguments = bundle
                    this@UserDetailActivityV2.dynamicFragment = dynamicFragment
                }
                fragments.add(dynamicFragment)
            }
            val adapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
            viewPager?.adapter = adapter
            // An offscreen limit equal to the page count keeps every page alive while swiping.
            viewPager?.offscreenPageLimit = fragments.size
            tabCount = fragments.size
            // The page listener is added only in this one-time branch, matching the single removal
            // in releaseResources.
            viewPager?.addOnPageChangeListener(pageChangeListener)
        }
        val tabTitles = arrayListOf("首页")
        // The second title carries the compact story count, or no number when it is zero, and is
        // added only when two pages exist.
        val hasMessages = tabCount == 2
        (if (hasMessages) tabTitles else null)
            ?.add("投稿 ${if (storyCount > 0) AppHelper.formatCompactNumber(storyCount.toLong()) else ""} ")
        // Tabs are recreated as plain centred text views on every call, so their titles follow the
        // latest counts.
        tabLayout?.removeAllViews()
        tabTitles.forEach {
            tabLayout?.addView(AppCompatTextView(this).also { v ->
                v.gravity = Gravity.CENTER
                v.text = it
            })
        }

        (this.infoFragment?.takeIf { it.isAdded }?.dynamicTitleView)?.apply {
            if (dynamicCount > 0) {
                "动态（$dynamicCount）"
            } else {
                "动态"
            }.let {
                text = it
            }
        }
    }

    /**
     * Syncs the title strip with the list, reusing views matched by the TitleItem.id stored in
     * each container's tag. Every existing view is hidden first. Matched views are shown again and
     * their animation restarted if stopped, while new ids get a 93 by 24 dp container with a click
     * handler. Views for items no longer listed stay hidden rather than removed. A null or empty
     * list clears and hides the strip.
     */
    override fun onListLoaded(titles: List<*>?) {
        @Suppress("UNCHECKED_CAST") val list = titles as List<TitleItem>?
        val titleContainer = this.titleLayout ?: return
        if (list.isNullOrEmpty()) {
            titleContainer.removeAllViews()
            titleContainer.visibility = View.GONE
            return
        }
        titleContainer.visibility = View.VISIBLE
        val views = titleContainer.childViews.toMutableList()
        views.forEach { it.visibility = View.GONE }
        list.forEach { item ->
            val view = views.find { v -> (v.tag as TitleItem).id == item.id }
            if (view != null) {
                view.visibility = View.VISIBLE
                ((view as? ViewGroup)?.get(0) as? UIAnimatableView)
                    ?.takeIf { !it.isPlaying2() }?.play2()
            } else {
                val v = UIAnimatableView(this)
                v.loadAnimatable(item.id)
                val container = FrameLayout(this)
                container.addView(v, -1, -1)
                container.setClickDebouncedDelay(100L, UserTitleClickHandler(this, item))
                container.tag = item
                titleContainer.addView(container, dpToPx(93), dpToPx(24))
                // Adding the new container to views lets a repeated id later in the same list
                // reuse it instead of creating another.
                views.add(container)
            }
        }
    }

    /**
     * A relation of -1 means the message is shown as a toast; any other value is stored as the new
     * relation and the buttons are redrawn.
     */
    override fun onErrorInfo(relation: Int, message: String) {
        if (relation == -1) {
            showToast(message)
        } else {
            detailResponse?.let {
                it.user.relation = relation
                refreshActionButtons()
            }
        }
    }

    /**
     * A failed load or a null result binds null, so the couple view is reset rather than left with
     * old data.
     */
    override fun onCoupleLoaded(success: Boolean, couple: UserCoupleResult?) {
        if (success && couple != null) {
            loversActionView?.bindCouple(couple, isSelf)
        } else {
            loversActionView?.bindCouple(null, isSelf)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the profile when request 1001 returns OK and a detail is already loaded.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && detailResponse != null) {
            getPresenter()?.update(detailResponse!!.user.id)
        }
    }

    override fun onBackPressed() {
        // A visible game selector is dismissed first and consumes the back press.
        if (StartGameManager2.dismissSelectorIfShown()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * expireType 0 shows the message and closes the page once; other types show the forbidden
     * dialog. A failed load or null info does nothing.
     */
    override fun onForbidLoaded(success: Boolean, forbidInfo: UserForbidInfo?, msg: String?) {
        if (success && forbidInfo != null) {
            if (forbidInfo.expireType == 0) {
                showToast(msg)
                if (!this.isFinishing) {
                    this.finish()
                }
            } else {
                UserForbiddenDialog(this, forbidInfo, false).showDialog()
            }
        }
    }

    /**
     * Maps the selected page to tabMode. On another user's page the mode is always 0. On the
     * viewer's own page without posts it is always -1; with posts, page 0 gives -1, page 1 gives
     * 3, and other positions keep the current mode.
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            if (!isSelf) {
                tabMode = 0
            } else {
                val originalTabMode = tabMode
                tabMode = if (!hasPosts) -1 else when (position) {
                    0 -> -1
                    1 -> 3
                    else -> originalTabMode
                }
            }
            refreshActionButtons()
        }
    }

    /**
     * Group helper used by initView to load the group brief for groupId.
     */
    private val userPresenterHelper = GroupPresenter(this)
    override fun onFamilyListLoaded(result: kotlin.Pair<*, *>?) {
    }

    override fun onGroupJoined(group: GroupBrief?, message: String?) {
        groupBrief = group
    }

    override fun resolveBloodState(): Int {
        return -2
    }

    /**
     * Opens the gift panel with the shown user preselected and groupBrief as group info; it does
     * nothing before a detail loads. Send results go to GiftReceiveHandler.
     */
    private fun openGiftPanel(activity: UserDetailActivityV2) {
        val d = activity.detailResponse ?: return
        val giftPanel = GiftSender2.createSession(ShowGiftScene.UserInfo)
        val config = giftPanel.postConfig
        config.groupInfo = activity.groupBrief
        giftPanel.setSendGiftScene(SendGiftScene.USER_DETAIL)
        config.defaultSelectedUser = SimpleUser(d.user.id, d.user.nickname, d.user.avatar, 0)
        giftPanel.onSendResult = GiftReceiveHandler(activity)
        giftPanel.showGiftPanel(activity.supportFragmentManager, "UserDetailActivityV2_SendGift")
    }

    /**
     * Calls onBindResult again for userId. Then, if the info fragment holds a detail with a user
     * id, it calls showHint on that fragment's presenter as a MessageView.
     */
    private fun refreshNestInfo() {
        if (userId.isEmpty()) return
        getPresenter()?.onBindResult(userId)
        val fragment = infoFragment ?: return
        val detail = fragment.userDetail ?: return
        val uid = detail.user?.id ?: return
        (fragment.presenter as MessageView?)?.showHint(uid)
    }

    /**
     * The story edit, delete and publish events and the dynamic count event all repeat the
     * onIncognitoChecked call that onDetailLoaded makes, once a detail is loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryEditSuccessEvent(event: StoryEditSuccessEvent) {
        val d = detailResponse ?: return
        getPresenter()?.onIncognitoChecked(d.user.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryDeleteSuccessEvent(event: StoryDeleteSuccessEvent) {
        val d = detailResponse ?: return
        getPresenter()?.onIncognitoChecked(d.user.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryPublishEvent(event: StoryPublishSuccessEvent) {
        val d = detailResponse ?: return
        getPresenter()?.onIncognitoChecked(d.user.id)
    }

    /**
     * Only the viewer's own page reacts; while not resumed, the profile reload waits for onResume
     * through pendingUserRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserRefreshEvent(event: NickChangedEvent) {
        if (!isSelf) return
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            pendingUserRefresh = false
            getPresenter()?.update(userId)
        } else {
            pendingUserRefresh = true
        }
    }

    /**
     * Like onUserRefreshEvent, but it defers through pendingTitleRefresh and uses the session user
     * id rather than userId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserTitleUpdateEvent(event: OtherSingletonHolder) {
        if (!isSelf) return
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            pendingTitleRefresh = false
            getPresenter()?.onRemoveResult(UserSession.getInstance().userId)
        } else {
            pendingTitleRefresh = true
        }
    }

    /**
     * Any blacklist event closes the page, whichever user it concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlackEvent(event: BlackListEvent) {
        if (!isFinishing) finish()
    }

    /**
     * The event text is compared with the shown user id; on a match the nickname is rebound and
     * the title reset to the display name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoteNameChangeEvent(event: TextHolder) {
        val d = detailResponse ?: return
        if (event.text != d.user.id) return
        bindUserInfo(d)
        getTitleBar()?.setTitleViewText(d.user.getUserDisplayName())
    }

    /**
     * Applies the new relation only when the event names the shown user, then redraws the follow
     * icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRelationEvent(event: RelationEvent) {
        val d = detailResponse ?: return
        val eventUserId = event.userId
        if (eventUserId == null || eventUserId != d.user.id) return
        relation = event.relation
        refreshActionButtons()
    }

    /**
     * Refreshes nest info at once when resumed; otherwise onResume runs it once through
     * pendingNestRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNestInfoUpdatedEvent(event: SingletonHolder) {
        if (resumed) {
            pendingNestRefresh = false
            refreshNestInfo()
        } else {
            pendingNestRefresh = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicRefreshCountEvent(event: DynamicRefreshCountEvent) {
        val d = detailResponse ?: return
        getPresenter()?.onIncognitoChecked(d.user.id)
    }
}
