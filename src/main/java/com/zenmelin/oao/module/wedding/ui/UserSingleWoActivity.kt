/*
 * Shows a nest screen in single mode for the nest whose id arrives in the launching intent, and
 * finishes at once when that id is missing or empty. initView shows a loading state and asks the
 * presenter for the nest. showNestDetail dismisses it, caches the NestInfo and its user, and fills
 * in the background, avatar, ring animation, tips, blessing count and gift history. The title
 * bar's end button and the operate button work from that cached data: one opens the settings
 * screen or a web page, the other opens a gift panel. A RoomEventBus listener is registered in
 * initListener and removed in releaseResources; it reloads the nest or patches the cached
 * permission fields.
 */
package com.zenmelin.oao.module.wedding.ui

import com.zenmelin.oao.ktx.dpToPx
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.avatar.loadAnimatable
import app.base2.LifecycleView
import app.gift.AppEffectHelper
import app.gift.GiftReceiveCallback
import app.gift.GiftSender2
import app.image.transform.GlideApp
import app.image3.ImageUrlBuilder
import app.image3.ImageUrlBuilder.Companion.appendThumbnail
import app.image3.ImageUrlBuilder.Companion.buildUrl
import app.room.event.RoomEventBus
import app.room.event.RoomEventType
import app.listener.CallbackRouter
import app.server.ServerUrls
import app.util2.LogUtils
import app.wedding.WeddingBookingType
import app.wedding.view.LoversPropView
import app.wedding.view.NestView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.LoversPropInfo
import com.zenmelin.oao.http.result.NestInfo
import com.zenmelin.oao.http.result.LimitRelationItem
import com.zenmelin.oao.http.result.NestUser
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.manager.isValidText
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.gifts.data.SendGiftScene
import com.zenmelin.oao.module.gifts.data.SendTargetType
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.oao.module.usercenter.adapter.WallGiftReceiveListAdapter
import com.zenmelin.oao.module.wedding.data.SimpleNestInfo
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.UIRecyclerView
import com.zenmelin.wolf.common.protocol.Item
import com.plugin.anim.render.UIAnimatableView
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import oao.request.callback.WeddingPresenter
import app.bus.EventCallback

class UserSingleWoActivity: TitleBarMVPActivity<LifecycleView>(), NestView, GiftReceiveCallback {

    companion object

    /**
     * Set from the intent; a missing extra becomes an empty string, which initView treats like
     * null and finishes the activity.
     */
    var nestId: String? = null

    var initialized: Boolean = false

    var operateButton: TextView? = null
    var nestBackground: ImageView? = null
    var selfAvatar: CircleImageView? = null
    var ringIcon: UIAnimatableView? = null
    var cpTips: TextView? = null
    var blessNum: TextView? = null
    var giftListRecycler: UIRecyclerView? = null
    var blessText: TextView? = null
    var giftIcon: ImageView? = null
    var scrollView: NestedScrollView? = null
    var floatingGuide: AppEffectHelper? = null

    var giftAdapter: WallGiftReceiveListAdapter? = null

    /**
     * Current ring prop; its icon goes into the settings request, and showNestProp can replace it
     * after the nest has loaded.
     */
    var loversProp: LoversPropInfo? = null

    /**
     * Filled only by showNestDetail; until then isSingleUser is false.
     */
    var nestUser: NestUser? = null

    var nestInfo: NestInfo? = null

    val nestMode = WeddingBookingType.SINGLE

    /**
     * Handed to the scroll view in initListener; releaseResources clears only this field's
     * reference.
     */
    var scrollListener: CallbackRouter? = CallbackRouter(this, 14)


    override fun getLayoutId(): Int {
        return R.layout.activity_user_single_wo
    }

    override fun onIntentReceived(intent: Intent?, extras: Bundle?) {
        nestId = intent?.getStringExtra("nestId") ?: ""
    }

    override fun releaseResources() {
        super.releaseResources()
        scrollListener = null
        floatingGuide?.release()
        RoomEventBus.unregister(eventListener)
    }

    override fun initData() {
        operateButton = findViewById(R.id.operate_btn)
        nestBackground = findViewById(R.id.nest_bg)
        selfAvatar = findViewById(R.id.self_avatar)
        val ringContent = findViewById<RelativeLayout>(R.id.ring_content)
        ringIcon = findViewById(R.id.ring_icon)
        cpTips = findViewById(R.id.cp_tips)
        val blessContent = findViewById<LinearLayout>(R.id.bless_content)
        blessNum = findViewById(R.id.bless_num)
        val giftListContent = findViewById<LinearLayout>(R.id.gift_list_content)
        giftListRecycler = findViewById(R.id.gift_list_rv)
        blessText = findViewById(R.id.bless_text)
        giftIcon = findViewById(R.id.icon1)

        scrollView = findViewById(R.id.scoreView)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        giftListRecycler?.layoutManager = layoutManager

        giftAdapter = WallGiftReceiveListAdapter()
        giftListRecycler?.adapter = giftAdapter

        // The empty text is shown immediately, so an empty or null gift history shows this message
        // rather than a blank list.
        giftListRecycler?.setEmptyText("还没有收到礼物")
        giftListRecycler?.setUseEmptyViewImm(true)

        val layout = this.findViewById<ViewGroup>(android.R.id.content)
        // Rewards are disabled for this helper, which is attached to the content root; onPause and
        // onResume below pause and resume it, and releaseResources releases it.
        val builder = AppEffectHelper.Builder()
        builder.rewardEnabled = false
        floatingGuide = builder.build(layout)
        floatingGuide?.registerHandler()
        // Gift receipts from the helper are routed to onGiftReceived in this class.
        floatingGuide?.giftListener = this
    }

    override fun initView() {
        if (nestId.isNullOrEmpty()) {
            this.finish()
            return
        }

        // Matched by dismissLoading at the start of showNestDetail.
        showLoading()

        (getPresenter() as LoversPropView?)?.showNotice(nestId)

        nestBackground?.setImageResource(R.drawable.bg_danshen)

        this.titleBar?.setStartViewDrawable(getDrawable(com.zenmelin.oao.live.R.drawable.btn_v_more))
        this.titleBar?.setTitleViewText(if (isSingleUser) "" else "")
        // When this runs before any nest detail has arrived, nestUser is null, so isSingleUser is
        // false and the button is shown.
        operateButton?.setVisibleIf(!isSingleUser)
        operateButton?.text = ""
        blessText?.text = ""
        giftIcon?.setImageResource(R.drawable.icon_xiaowo_gift)
    }

    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener {
            // Clicks before the nest detail has loaded are ignored.
            val nestInfo = nestInfo ?: return@setEndPrimaryViewClickListener

            if (isSingleUser) {
                val allPropInfo = mutableListOf<LoversPropInfo>()
                // The ring history is copied into a new list; a null history gives an empty list.
                nestInfo.ringHistory?.apply {
                    allPropInfo.addAll(this)
                }

                // Pass the id of the nest member other than the current user
                val args = UserXiaoWoSettingActivity.Request(
                        nestId, nestMode, if (UserSession.getInstance().userId == nestInfo.id1) nestInfo.id2 else nestInfo.id1,
                        nestInfo.closenessType,
                        loversProp?.icon,
                        allPropInfo,
                        nestInfo.giftP,
                        nestInfo.guestBookP
                )
                UserXiaoWoSettingActivity.start(this, args)

            } else {
                // When the nest has no valid user id, the button opens a web page built from the
                // agent URL instead of the settings screen.
                val url = ServerUrls.buildAgentUrl("")
                SimpleWebActivity.start(this, "", url)

            }
        }

        operateButton?.setDelayClickListener {
            // Both cached objects must be present, because the panel's default recipient and nest
            // id are taken from them.
            if (nestUser == null || nestInfo == null) {
                showToast("小窝信息数据异常")
                return@setDelayClickListener
            }

            // The session targets the CP nest in the single-nest scene, does not send a chat
            // message, and preselects the nest user as the recipient.
            val session = GiftSender2.createSession(ShowGiftScene.XIAOWO)
            val postConfig = session.postConfig
            postConfig.isShowGiftBox = false

            session.setSendTargetType(SendTargetType.CP_NEST)
            session.setSendGiftScene(SendGiftScene.SINGLE_NEST)
            postConfig.isSendMsg = false
            postConfig.isShowGiftBox = false
            postConfig.isShowToUser = false
            postConfig.isShowPropGift = false
            postConfig.defaultSelectedUser = SimpleUser(
                    nestUser?.id.toString(), nestUser?.nickname, nestUser?.avatar, 0
            )

            // Only the nest id is carried over into the panel's nest info.
            val simpleNestInfo = SimpleNestInfo()
            simpleNestInfo.id = nestInfo?.id
            postConfig.simpleNestInfo = simpleNestInfo

            // Send results from the panel are handed to GiftSendHandler, which is constructed with
            // this activity.
            session.onSendResult = GiftSendHandler(this)

            session.showGiftPanel(this.supportFragmentManager, "single_xiao_wo_gift")
        }
        scrollView?.setOnScrollChangeListener(scrollListener)

        RoomEventBus.register(eventListener)
    }

    /**
     * One presenter instance gets this activity both as its plain view and as its NestView.
     */
    override fun createPresenter(): LifecycleView = WeddingPresenter(view = this, nestView = this)

    /**
     * True only when the loaded nest user's id passes isValidText, so it changes once
     * showNestDetail assigns nestUser.
     */
    val isSingleUser: Boolean
        get() = nestUser?.id.isValidText()

    override fun onDone() {

    }

    /**
     * A null nestInfo is treated as a failed load: the message is toasted and the screen closes.
     */
    override fun showNestDetail(nestInfo: NestInfo?, message: String?) {
        dismissLoading()
        if (nestInfo != null) {
            this.nestInfo = nestInfo
            val loversPropInfo = nestInfo.loversPropDto
            // The ring animation uses the metaId of loversPropDto, and the same object is cached
            // as loversProp.
            ringIcon?.let { it.loadAnimatable(loversPropInfo?.metaId) }

            loversProp = nestInfo.loversPropDto

            nestBackground?.let {
                val nestBg = nestInfo.background
                // An http or https string gets a WebP variant of the URL and is loaded directly;
                // return@let skips the generic path below.
                if (nestBg is String && (nestBg.startsWith("http://") || nestBg.startsWith("https://"))) {
                    val urlBuilder = ImageUrlBuilder(nestBg)
                    urlBuilder.appendWebp()
                    Glide.with(it)
                            .load(urlBuilder.buildUrl())
                            .apply(RequestOptions().centerCrop().placeholder(R.drawable.bg_danshen).error(R.drawable.bg_danshen).fallback(R.drawable.bg_danshen))
                            .into(it)
                    return@let
                }

                // Any other background value is loaded only if the hosting activity is not
                // finishing or destroyed, so no load starts for a screen that is going away.
                val context = it.context
                if (context != null) {
                    if (context is Activity) {
                        if ((context as Activity).isFinishing || (context as Activity).isDestroyed) {
                            return@let
                        }
                    }

                    val glideRequest = GlideApp.withView(it)
                    val bgData: Any? = nestBg
                    // Each branch calls load with the smart-cast type, so Glide's matching
                    // overload is chosen; anything else, including null, falls through to the
                    // fallback drawable set in the options.
                    val request = when (bgData) {
                        is String -> glideRequest.load(bgData)
                        is Int -> glideRequest.load(bgData)
                        is Uri -> glideRequest.load(bgData)
                        is File -> glideRequest.load(bgData)
                        is Drawable -> glideRequest.load(bgData)
                        is Bitmap -> glideRequest.load(bgData)
                        is ByteArray -> glideRequest.load(bgData)
                        else -> glideRequest.load(bgData)
                    }

                    request.apply(
                        RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.bg_danshen)
                            .error(R.drawable.bg_danshen)
                            .fallback(R.drawable.bg_danshen)
                    ).into(it)
                }
            }

            selfAvatar?.let {
                val avatar = nestInfo.user?.avatar
                // The same pixel size is used both for the requested thumbnail and for the Glide
                // override, so the fetched image and the decoded bitmap match the 60dp avatar.
                val size = dpToPx(60)
                val url = ImageUrlBuilder(avatar).apply {
                    appendThumbnail(size, size)
                }.buildUrl()
                LogUtils.checkNotNull(url ?: "")

                val context = it.context
                if (context != null) {
                    if (context is Activity) {
                        if (context.isFinishing || context.isDestroyed) {
                            return@let
                        }
                    }

                    // The avatar uses the same destroyed-activity check as the background, but the
                    // loaded value is the built URL rather than a raw field.
                    val glideRequest = GlideApp.withView(it)
                    val avatarData: Any? = url
                    val request = when (avatarData) {
                        is String -> glideRequest.load(avatarData)
                        is Int -> glideRequest.load(avatarData)
                        is Uri -> glideRequest.load(avatarData)
                        is File -> glideRequest.load(avatarData)
                        is Drawable -> glideRequest.load(avatarData)
                        is Bitmap -> glideRequest.load(avatarData)
                        is ByteArray -> glideRequest.load(avatarData)
                        else -> glideRequest.load(avatarData)
                    }

                    request.apply(
                        RequestOptions()
                            .dontAnimate()
                            .override(size, size)
                            .centerCrop()
                    ).into(it)
                }

            }

            // Assigned after the images are started and before the tips text, so isSingleUser on
            // the next line already reflects the newly loaded user.
            nestUser = nestInfo.user

            cpTips?.text = (if (isSingleUser) "" else "") + nestInfo.tips + ""

            // The blessing index is shown as plain text; for example, a value of 12 displays "12".
            blessNum?.text = "${nestInfo.blessingIdx}"

            // this.nestInfo was set at the top of this method, so this is the gift history of the
            // nest just received.
            giftAdapter?.setNewData(this.nestInfo?.giftHis)

        } else {
            showToast(message)
            this.finish()
        }
    }

    /**
     * A null prop only toasts the message; a non-null prop refreshes the ring animation and
     * replaces the cached prop used for the settings request.
     */
    override fun showNestProp(loversProp: LoversPropInfo?, message: String?) {
        if (loversProp == null) {
            showToast(message)
        } else {
            showToast("")

            ringIcon?.let { it.loadAnimatable(loversProp.metaId) }

            this.loversProp = loversProp
        }
    }

    override fun onPause() {
        // The effect helper is paused before the base class handles onPause, and is resumed only
        // after the base class's onResume.
        floatingGuide?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        floatingGuide?.resume()
    }

    /**
     * No action is taken for this NestView callback on this screen.
     */
    override fun showNestList(message: String?, success: Boolean, nestList: List<LimitRelationItem>?) {

    }

    /**
     * No action is taken for this NestView callback on this screen.
     */
    override fun showNestResult(nestInfo: NestInfo?, message: String?) {

    }

    /**
     * Receives gifts routed from floatingGuide; the body takes no action.
     */
    override fun onGiftReceived(response: Item.SGiftReceive) {

    }

    /**
     * Registered in initListener and unregistered in releaseResources, so events are handled only
     * between those two calls.
     */
    val eventListener = object: EventCallback<RoomEventType> {
        override fun onEvent(event: RoomEventType, map: Map<String, Any?>?) {
            when (event) {
                RoomEventType.NEST_INFO_UPDATE -> {
                    (getPresenter() as LoversPropView?)?.showNotice(nestId)
                }
                RoomEventType.NEST_SETTINGS_UPDATE -> {
                    // Only keys present in the map are applied, and only if a nest has been
                    // loaded; a value that is not an Int, including null, becomes 0. The patched
                    // fields feed the next settings request built from the title bar button.
                    if (map != null && map.containsKey("giftP")) {
                        nestInfo?.giftP = map["giftP"] as? Int ?: 0
                    }

                    if (map != null && map.containsKey("guestBookP")) {
                        nestInfo?.guestBookP = map["guestBookP"] as? Int ?: 0
                    }


                }
                else -> {}
            }
        }
    }

}
