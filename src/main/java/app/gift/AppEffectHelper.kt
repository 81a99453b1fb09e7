/*
 * Turns channel gift messages and user-enter messages into visual effects attached to one anchor
 * ViewGroup. onResponse parses gift messages off the main thread, delivers them on the main
 * thread, filters them by room and the paused flag, and passes each one to showGiftEffect.
 * showGiftEffect sends each gift to a queued full-screen player, to a flying salute view, or to a
 * log line, and then adds a reward item to a lazily built reward layout. Instances come from
 * Builder, must call registerHandler before messages arrive, and are driven by pause, resume,
 * trimMemory and release. The paused flag and the lazily created helpers are the state these
 * methods share.
 */
package app.gift

import com.zenmelin.oao.ktx.dpToPx
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.ComponentCallbacks2
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.avatar.MetaDataManager
import app.avatar.loadImage
import app.avatar.loadTagged
import app.chat.image.ChatMessageHelper
import com.zenmelin.oao.AppController
import app.gift.effect.RewardEffectAdapter
import app.gift.effect.RewardItem
import app.net.ResponseCallback
import app.reactive.ConsumerAdapter
import app.reactive.GiftReceiveSource
import app.reactive.ObservableEmitterAdapter
import app.reactive.ThrowableConsumerAdapter
import app.server.ServerConfigManager
import app.util2.DisplayUtil
import app.util2.LogUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.gifts.SaluteGiftView
import com.zenmelin.oao.module.gifts.data.EntryEffect
import com.zenmelin.oao.module.gifts.data.GiftEffect
import com.zenmelin.oao.module.gifts.data.GiftItem
import com.zenmelin.oao.module.gifts.data.GiftReceive
import com.zenmelin.oao.module.gifts.data.SendTargetType
import com.zenmelin.oao.module.gifts.data.getCharmCoinCount
import com.zenmelin.oao.module.gifts.data.getCoinCount
import com.zenmelin.oao.module.gifts.effect.SimpleRewardEffectLayout
import com.zenmelin.wolf.common.protocol.Home
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Resp
import com.plugin.anim.render.UIAnimatableView
import java.io.File
import java.util.concurrent.Executors
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * The constructor is private, so Builder.build is the only way to get an instance. Implementing
 * ResponseCallback lets the instance itself be registered with and unregistered from
 * AppController.
 */
class AppEffectHelper private constructor(
        val anchorView: ViewGroup
) : ResponseCallback {
    /**
     * When non-null, ensureRewardLayout applies it as the reward layout's item layout.
     */
    var itemLayoutRes: Int? = null
    /**
     * When null, only gift messages whose roomNo is empty pass the filter in onResponse. When set,
     * only messages with exactly this roomNo pass.
     */
    var roomNo: String? = null
    /**
     * Used as a fraction of screen height for the reward layout's top margin when topMargin is not
     * positive. For example, 0.23 on a 2000 px screen gives 460 px.
     */
    var marginRatio: Float = 0F
    /**
     * Only values above zero override the ratio. The default -1 and the value 0 both fall back to
     * marginRatio.
     */
    var topMargin: Int = -1
    /**
     * While true, onResponse drops gift effects after notifying giftListener. pause and release
     * set it, and resume clears it.
     */
    var paused = false
    /**
     * Sets looping on the entry animation view and is copied to giftHelper.isRepeat for each
     * full-screen gift.
     */
    var isRepeat = false
    /**
     * Only an exact true enables rewards, so null behaves like false.
     */
    var rewardEnabled: Boolean? = true //判断是否展示奖励特效

    /**
     * Created by ensureRewardLayout and set back to null by release and trimMemory, so the next
     * gift builds a fresh layout.
     */
    var rewardLayout: SimpleRewardEffectLayout? = null
    /**
     * Created on the first full-screen or card gift. release and trimMemory flag it as released
     * instead of setting it to null.
     */
    var giftHelper: FullEffectHelper? = null
    /**
     * Created on the first user-enter message that carries an entry effect.
     */
    var entryHelper: SaluteAnimationController? = null
    /**
     * Receives every parsed gift before any room or pause filtering, and also receives
     * animation-end callbacks. release clears it.
     */
    var giftListener: GiftReceiveCallback? = null
    /**
     * Holds the builder's backgroundColor and is handed to giftHelper.backgroundColor for each
     * full-screen gift.
     */
    var sourceLevel = 0

    companion object {}

    /**
     * A settings holder. Each build call returns a new, unregistered helper that carries the same
     * settings.
     */
    class Builder {
        /**
         * itemLayoutRes, marginRatio and topMargin are vals here, so every built helper gets these
         * defaults. Only roomNo, rewardEnabled, backgroundColor, isRepeat and paused vary per build.
         */
        val itemLayoutRes: Int? = R.layout.layout_simple_gift_effect
        var roomNo: String? = null
        val marginRatio: Float = 0.23F
        val topMargin: Int = -1
        var rewardEnabled: Boolean? = true
        /**
         * Copied into the helper's sourceLevel field, not into a field of the same name.
         */
        var backgroundColor = 0
        var isRepeat = false
        var paused = false

        /**
         * The returned helper gets no gift messages until registerHandler is called on it.
         */
        fun build(anchorView: ViewGroup): AppEffectHelper {
            return AppEffectHelper(anchorView).also { a ->
                a.itemLayoutRes = this@Builder.itemLayoutRes
                a.roomNo = this@Builder.roomNo
                a.marginRatio = this@Builder.marginRatio
                a.topMargin = this@Builder.topMargin
                a.rewardEnabled = this@Builder.rewardEnabled
                a.sourceLevel = this@Builder.backgroundColor;
                a.isRepeat = this@Builder.isRepeat
                a.paused = this@Builder.paused
            }
        }
    }

    /**
     * Does nothing while a layout already exists. Otherwise it builds one, attaches it to
     * anchorView at the top start, and sizes it to wrap its content.
     */
    fun ensureRewardLayout() {
        if (rewardLayout == null) {
            val serverConfig = ServerConfigManager.serverConfig
            // The application context is the default when there is no server config or it has no
            // value for this flag. Only an explicit false uses the anchor's own context.
            val useAppContext = serverConfig?.rewardAppCtx ?: true
            val context = if (useAppContext) anchorView.context.applicationContext else anchorView.context
            val layout = SimpleRewardEffectLayout(context).apply {
                itemLayoutRes?.let { this.setItemLayout(it) }
                // A new RewardEffectAdapter is created for every layout built, including layouts
                // rebuilt after release or trimMemory.
                this.setAdapter(RewardEffectAdapter())
            }
            rewardLayout = layout
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The screen size is updated right before it is read, so the margin uses the current
            // height.
            DisplayUtil.updateScreenSize()
            val screenHeight = DisplayUtil.screenHeight
            // With topMargin -1, a screenHeight of 1800 and a ratio of 0.23, the margin is (1800 *
            // 0.23).toInt() = 414.
            val margin = topMargin.takeIf { it > 0 } ?: (screenHeight * marginRatio).toInt()
            lp.setMargins(0, margin, 0, 0)
            lp.gravity = Gravity.TOP or Gravity.START
            // FrameLayout.LayoutParams are passed whatever the anchor's actual type is.
            anchorView.addView(layout, lp)
        }
    }

    fun registerHandler() {
        // This registration is what makes onResponse receive channel responses. release undoes it.
        AppController.get().registerChannelResponseHandler(this)
    }

    /**
     * Full teardown. The helper unregisters, stays paused, drops its listener and detaches its
     * views. The giftHelper and entryHelper objects are kept but flagged so they stop playing.
     */
    fun release() {
        AppController.get().unregisterChannelResponseHandler(this)
        giftListener = null
        paused = true
        rewardLayout?.release()
        giftHelper?.apply {
            effectQueue.clear()
            isReleased = true
            isShowing = false
            isPaused = true
            animView?.release()
            animView?.stop()
            releaseView()
            releaseSound()
        }
        entryHelper?.apply {
            // Setting isVisible to true makes onUserEnter skip any further entry effects.
            isVisible = true
            animView?.release()
            animView?.stop()
            setClickEnabled(false)
            releaseSound()
            if (animView?.parent != null) {
                (animView?.parent as? ViewGroup)?.removeView(animView)
            }
        }
        // The parent is looked up before rewardLayout is set to null, so the view really leaves
        // the hierarchy.
        val vp = rewardLayout?.parent as? ViewGroup
        vp?.removeView(rewardLayout)
        rewardLayout = null
    }

    /**
     * Stops playback without detaching the reward layout or unregistering the handler, so resume
     * can restart from this state.
     */
    fun pause() {
        paused = true
        rewardLayout?.run {
            try {
                // shutdownNow stops both scheduled loops. resume looks at these executors to
                // decide whether to schedule again.
                clearExecutor?.shutdownNow()
                takeExecutor?.shutdownNow()
            } catch (e: Exception) {
                LogUtils.debugFormat("SimpleRewardEffectLayout", "onPause Exception:${e.message}")
                e.printStackTrace()
            }
        }
        giftHelper?.apply {
            isPaused = true
            isShowing = false
            releaseView()
            effectQueue.clear()
            releaseSound()
        }
        // Setting isFinished to true also blocks onUserEnter from starting new entry effects until
        // resume.
        entryHelper?.apply {
            isFinished = true
            animView?.stop()
            releaseSound()
            setClickEnabled(false)
        }
    }

    /**
     * Undoes pause by clearing the flag, restarting the reward layout's scheduled clearing and
     * taking, and restarting gift playback.
     */
    fun resume() {
        paused = false
        rewardLayout?.run {
            val ce = clearExecutor
            // A live executor is left alone. A missing one is replaced by a one-thread scheduled
            // pool before clearing is scheduled.
            if (ce != null) {
                if (ce.isShutdown) {
                    scheduleClearing()
                }
            } else {
                clearExecutor = Executors.newScheduledThreadPool(1)
                scheduleClearing()
            }
            val te = takeExecutor
            if (te != null) {
                if (te.isShutdown) {
                    scheduleTaking()
                }
            } else {
                takeExecutor = Executors.newScheduledThreadPool(1)
                scheduleTaking()
            }
        }
        // Effects dropped by pause stay dropped. playNext only continues with what is queued now.
        giftHelper?.apply {
            isPaused = false
            isShowing = false
            playNext()
        }
        // Clearing isFinished lets onUserEnter show entry effects again.
        entryHelper?.apply {
            isFinished = false
        }
    }

    /**
     * Acts only at TRIM_MEMORY_BACKGROUND or higher, so UI_HIDDEN and the running-level signals
     * are ignored. Unlike release, it keeps the handler registered and leaves the helper's paused
     * flag untouched. Later gifts still reach showGiftEffect, which rebuilds the reward layout.
     */
    fun trimMemory(level: Int) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            giftHelper?.apply {
                effectQueue.clear()
                isReleased = true
                isShowing = false
                isPaused = true
                animView?.release()
                animView?.stop()
                releaseView()
                releaseSound()
            }
            entryHelper?.apply {
                animView?.release()
                animView?.stop()
                setClickEnabled(false)
                releaseSound()
                if (animView != null) {
                    (animView?.parent as? ViewGroup)?.removeView(animView)
                }
                // Setting it to null makes the next onUserEnter build a fresh UIAnimatableView.
                animView = null
            }
            rewardLayout?.release()
            val vp = rewardLayout?.parent as? ViewGroup
            vp?.removeView(rewardLayout)
            rewardLayout = null
        }
    }

    /**
     * Only response type 7102 is handled. All other types are ignored.
     */
    override fun onResponse(type: Int, response: Resp.SResponse) {
        // gift receive message
        if (type == 7102) {
            // One anonymous object acts as both the source and the consumer. getGiftReceive parses
            // the message on a computation thread, accept runs on the main thread, and errors go
            // to the ThrowableConsumerAdapter built from this same object.
            object : GiftReceiveSource<Item.SGiftReceive> {
                override fun accept(receive: Item.SGiftReceive?) {
                    receive?.let {
                        giftListener?.onGiftReceived(it)
                        // Protobuf strings are never null, so with helper roomNo null, a message
                        // roomNo "A" fails the last clause and only "" passes. With helper roomNo
                        // "A", only "A" passes. With helper roomNo "", only "" passes.
                        if ((roomNo == null || roomNo == it.roomNo) &&
                                !paused &&
                                (it.roomNo.isNullOrEmpty() ||
                                        roomNo.isNullOrEmpty().not())
                        ) {
                            val fromUser = SimpleUser(it.giverId, it.giverNick, it.giverAvatar, 0)
                            val toUsers = SimpleUser(it.receiveId, it.receiveNick, it.recAvatar, 0)
                            // If the gift id is not in GiftCache, the message is dropped silently
                            // after giftListener has already seen it.
                            GiftCache.findGiftInfo(it.giftId)?.also { giftInfo ->
                                val giftItems = mutableListOf<GiftItem>()
                                for (receiverItem in it.receiverItemOrBuilderList) {
                                    giftItems.add(GiftItem(receiverItem.itemId, receiverItem.itemName,
                                            receiverItem.itemNum))
                                }
                                GiftReceive(fromUser, toUsers, giftInfo, it.giftNum).apply {
                                    this.receiverItem = giftItems
                                    this.prizeId = it.prizeId
                                    this.prizeNum = it.getCoinCount()
                                    this.originId = it.originId
                                    this.charmPrizeNum = it.getCharmCoinCount()
                                    this.extraCharm = it.extraCharm
                                    this.ticket = it.ticket
                                    this.sourceCat = it.sourceCat
                                }.also { giftReceive ->
                                    if (fromUser.id == UserSession.getInstance().user.id) {
                                        giftReceive.giftInfo?.raiseGiftBonusValue(giftReceive.count)

                                        // With no active sender session a chat message is always
                                        // sent. With a session, it is sent only when that session
                                        // asks for one and its target is not ROOM_ALL.
                                        if (GiftSender2.session != null) {
                                            if (GiftSender2.session?.postConfig?.isSendMsg == true &&
                                                    GiftSender2.session?.postConfig?.sendTargetType != SendTargetType.ROOM_ALL
                                            ) {
                                                ChatMessageHelper.sendGiftMessage(giftReceive)
                                            }
                                        } else {
                                            ChatMessageHelper.sendGiftMessage(giftReceive)
                                        }
                                        GiftSender2.onReceive?.invoke(giftReceive)
                                    }
                                    showGiftEffect(giftReceive)
                                }
                            }
                        }
                    }
                }

                override fun getGiftReceive(): Item.SGiftReceive {
                    // Runs on the computation thread, so parsing stays off the main thread.
                    return Item.SGiftReceive.parseFrom(response.data)
                }
            }.run {
                Observable.create(ObservableEmitterAdapter(this))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ConsumerAdapter(this), ThrowableConsumerAdapter(this))
            }
        }
    }

    //用户进入房间
    fun onUserEnter(msg: Home.SUserEnter) {
        LogUtils.debugFormat("AppEffectHelper", "user enter message handed")
        // A message with an empty enterSpEffect does nothing here.
        if (msg.enterSpEffect.isNullOrEmpty().not()) {
            LogUtils.debugFormat("AppEffectHelper", "user enter enterSpEffect:${msg.enterSpEffect}")

            if (entryHelper == null) {
                entryHelper = SaluteAnimationController(anchorView)
            }
            entryHelper?.apply {
                val user = SimpleUser(msg.uid, msg.nickname, msg.avatar, 0)
                user.vipLevel = msg.vipLevel
                user.isVip = msg.vip
                val entryEffect = EntryEffect(user, msg.enterSpEffect)
                // A new entry effect starts only when pause has not set isFinished and release has
                // not set isVisible.
                if (isFinished.not()) {
                    if (isVisible.not() && !isFinished) {

                        anchorView.context.also { context ->
                            if (animView == null) {
                                // The view is created once and reused. It loops when isRepeat was
                                // set at build time.
                                animView = UIAnimatableView(context).apply {
                                    this.setAnimLoop(isRepeat)
                                }
                            }
                            animView?.let { aView ->
                                if (aView.parent == null) {
                                    val lp: FrameLayout.LayoutParams
                                    // Both branches fill the parent. Only a FrameLayout anchor
                                    // also gets TOP|END gravity, yet other anchors still receive
                                    // FrameLayout.LayoutParams.
                                    if (anchorView is FrameLayout) {
                                        lp = FrameLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.MATCH_PARENT)
                                        lp.gravity = Gravity.TOP or Gravity.END
                                    } else {
                                        lp = FrameLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.MATCH_PARENT)
                                    }
                                    anchorView.addView(aView, lp)
                                    LogUtils.debugFormat("EntryEffectHelper", "enter effect view add to anchorView")
                                }
                                // If no metadata is known for the effect URL, the view stays
                                // attached but nothing is loaded into it.
                                val md = MetaDataManager.getMetaById(entryEffect.url)
                                if (md != null) {
                                    aView.loadTagged(entryEffect.url,
                                            block = EntryEffectHandler(this, aView, md, entryEffect))
                                }
                            }
                        }
                    }
                }
            }
            // Runs for every message that carries an effect, even when the gates above skipped
            // playback.
            entryHelper?.clickEnabled = false
        }
    }

    /**
     * Picks one display route per gift and then, separately, queues a reward item. The reward step
     * still runs after the salute and ignore routes.
     */
    fun showGiftEffect(receive: GiftReceive) {
        val info = receive.giftInfo ?: return
        // Only gifts whose sourceCat is 0 are checked for card items in MetaDataManager.
        val isCard = if (receive.sourceCat == 0) {
            MetaDataManager.hasGiftItems(info.id)
        } else false
        val effectType = info.extraInfo.effectType
        // effectType 1 or a card goes to the full-screen queue. Otherwise -1 and 0 are logged and
        // ignored, and every other value plays a salute animation.
        if (effectType == 1 ||
                isCard
        ) {
            giftHelper ?: let {
                giftHelper = FullEffectHelper(anchorView)
            }
            // The callback is replaced on every gift. It catches and prints exceptions from the
            // listener so playback continues.
            giftHelper?.callback = object : AnimationEndCallback {
                override fun onDone() {
                    try {
                        giftListener?.onDone()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            giftHelper?.enqueue(GiftEffect(receive.fromUser, receive.toUser,
                    info, receive.count, isCard))
            giftHelper?.clickable = false
            giftHelper?.backgroundColor = sourceLevel
            giftHelper?.isRepeat = isRepeat
        } else if (effectType != -1 && effectType != 0) {
            // Each gift gets its own new SaluteGiftView, scaled down to 80%.
            val sgv = SaluteGiftView(anchorView.context).apply {
                scaleX = 0.8f
                scaleY = 0.8f
                this.setOnAnimatorListener(object : AnimationEndCallback {
                    override fun onDone() {
                        giftListener?.onDone()
                    }
                })
            }
            sgv.loadImage(info.id)
            sgv.apply {
                val summary = receive.count

                // The animation runs only if this view has no animator set that is already started
                // or running.
                if (animatorSet?.isStarted != true && animatorSet?.isRunning != true) {
                    multiplier = summary
                    isBulletMode = true
                    if (sgv.parent == null && !sgv.isRunning) {
                        val lp: ViewGroup.MarginLayoutParams
                        // The view is a 150 dp square on the anchor.
                        val dp = dpToPx(150)
                        // In a ConstraintLayout, 0 is PARENT_ID, so the view is pinned to the top
                        // and centred horizontally. In a FrameLayout it sits at the bottom centre.
                        // Any other anchor type throws.
                        if (anchorView is ConstraintLayout) {
                            lp = ConstraintLayout.LayoutParams(dp, dp).apply {
                                this.topToTop = 0
                                this.startToStart = 0
                                this.endToEnd = 0
                            }
                        } else if (anchorView is FrameLayout) {
                            lp = FrameLayout.LayoutParams(dp, dp).apply {
                                this.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                        } else {
                            throw Exception("un support!!!")
                        }
                        sgv.isRunning = true
                        anchorView.addView(sgv, lp)
                    }
                    // The starting bulletHeight is used both as the start offset and, times 5, as
                    // the end offset of the last phase.
                    val width = bulletHeight
                    // Phase one, 500 ms: bulletHeight grows to bulletWidth while the view rises
                    // from -width to 60% of the anchor height.
                    val beginBulletAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                            PropertyValuesHolder.ofFloat("bulletHeight", bulletHeight, bulletWidth),
                            PropertyValuesHolder.ofFloat("translationY", -width, -anchorView.height * 0.6f)).apply {
                        duration = 500L
                        interpolator = DecelerateInterpolator()
                    }
                    val bodyHeight = anchorView.height * 0.6f
                    // For an anchor 1200 px tall, bodyHeight is 720 and endY is -720 + 120 = -600.
                    // Phase two therefore drops 120 px over 300 ms while fading to 0.4 alpha.
                    val endY = -bodyHeight + bodyHeight / 6
                    bulletAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                            PropertyValuesHolder.ofFloat("alpha", 1f, 0.4f),
                            PropertyValuesHolder.ofFloat("translationY", -bodyHeight, endY)).apply {
                        duration = 300L
                        interpolator = AccelerateInterpolator()
                        this.addListener(SaluteAnimationEndListener(sgv))
                    }

                    // Phase three, 2000 ms: the view dips, then overshoots down to width * 5. For
                    // example, a width of 30 ends at +150.
                    val endBulletAnimator = ObjectAnimator.ofFloat(sgv, "translationY", endY, width * 5).apply {
                        interpolator = AnticipateOvershootInterpolator()
                        duration = 2000L
                    }
                    // The three phases play one after another, 2800 ms in total.
                    val animatorSetObj = AnimatorSet().apply {
                        playSequentially(beginBulletAnimator, bulletAnimator, endBulletAnimator)
                    }

                    animatorSetObj.addListener(SaluteEndListener(sgv, anchorView))
                    animatorSet = animatorSetObj
                    animatorSetObj.start()
                }
            }
            // The "sound" tag may replace the image with its icon file and play its path through
            // the game controller. Decode and playback failures are printed and ignored.
            sgv.loadTagged(info.id,"sound",block = { _: Any, propData ->
                if (propData != null) {
                    val file = propData.files["icon"];
                    if (file != null) {
                        try {
                            sgv.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath));
                        } catch (e: Exception) {
                            e.printStackTrace();
                        }
                    }
                    val path = propData.path;

                    try {
                        val source = AgoraLiveManager.getInstance().gameController
                        if (source != null) {
                            source.playEffect(File(path), false,false, 0.5f, false)
                        }

                    } catch (e: java.lang.Exception) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            LogUtils.debugFormat("AppEffectHelper", "$receive.giftInfo this effect was ignored")
        }
        // The reward layout is attached even when rewards are disabled.
        ensureRewardLayout()
        //=======处理奖励特效
        if (rewardEnabled == true) {
            ensureRewardLayout()
            var si = receive.giftInfo
            // When the gift has an originId, the reward uses that original gift instead. If the
            // gift is not in the cache, no reward is queued.
            if (!receive.originId.isNullOrEmpty()) {
                si = GiftCache.findGiftInfo(receive.originId)
            }
            if (si == null) {
                return
            }
            val type = si.extraInfo.type
            // A null toUser returns before anything is queued. A null icon becomes an empty
            // string.
            rewardLayout?.enqueue(
                    RewardItem(receive.fromUser, receive.toUser ?: return,
                            si.id, type, si.icon ?: "", receive.count,
                            receive.prizeNum, receive.charmPrizeNum)
            )
        }
    }
}
