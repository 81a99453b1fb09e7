/*
 * Drives a lucky-draw turntable screen, with subclasses supplying data loading, the styled
 * resource set and the draw requests, and this base class wiring views, buttons, sounds and
 * dialogs. onCarouselResult stores the LuckyDrawStatus in lotteryData, fills the prices and
 * progress, and enables the draw buttons. A button click checks the bag count, records drawCost
 * and drawTimes, and hands off to startLottery or startMultiDraw. The presenter answers through
 * onLuckyDraw, which charges the bag, spins to the result and updates the counters. The
 * turntable's end listener then shows one reward dialog or a reusable list dialog and re-enables
 * the buttons.
 */
package lucky.lottery

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.MvpFragment
import app.base2.LifecycleView
import app.bag.UserBagManager
import app.event2.LuckyRefreshEvent
import app.image.transform.GlideApp
import app.image.transform.GlideRequest
import app.image.transform.GlideRequests
import app.image3.ImageLoadUtils
import app.lucky.LuckyDrawPresenter
import app.lucky2.LuckyTurntable
import app.model3.GameBgmManager
import app.store.purchase.BuyLuckyTicketDialog
import app.store.purchase.CountdownConsumer
import app.store.purchase.LuckyDrawSuccessDialog
import app.store.purchase.LuckyDrawSuccessListDialog
import app.store.purchase.LuckyProbabilityDialog
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.module.lucky.LuckyLotteryActivity
import com.zenmelin.oao.module.lucky.data.LuckyDrawItem
import com.zenmelin.oao.module.lucky.data.LuckyDrawResponse
import com.zenmelin.oao.module.lucky.manager.LuckyLottery
import com.zenmelin.oao.module.lucky.view.CircleLuckyTurntableView
import com.zenmelin.oao.module.lucky.view.LuckyTurntableView
import com.zenmelin.oao.module.rank.result.RankUserInfo
import com.zenmelin.oao.module.store.view.AccumulatedRewardView
import com.zenmelin.oao.module.store.view.BubbleReminderView
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.StrokeTextView
import convert.toLuckyDrawItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import lucky.draw.LuckyDrawSlot
import lucky.draw.LuckyDrawStatus
import lucky.view.LuckyDrawView
import lucky.view.LuckyPresenterView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class LuckyLotteryBaseFragment : MvpFragment<LuckyPresenterView>(), LuckyDrawView {


    companion object {
        /**
         * Opens the purchase dialog for the given fragment. A successful purchase posts
         * LuckyRefreshEvent, which onLuckyTicketChangedEvent turns into a fresh bag count.
         * Dismissing the dialog calls loadData so the fragment reloads its status.
         */
        fun showBuyDialog(fragment: LuckyLotteryBaseFragment) {
            val lotteryDialog = BuyLuckyTicketDialog(fragment.requireContext()).apply {
                onBuySuccess = {
                    EventBus.getDefault().post(LuckyRefreshEvent())
                }
                onDismissCallback = {
                    fragment.loadData()
                }
            }
            lotteryDialog.show()
        }
    }

    /**
     * Both draw buttons are switched together so that neither can start a second draw while a spin
     * or request is under way; null views are skipped.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        lotteryOneLayout?.isEnabled = enabled
        lotteryTenLayout?.isEnabled = enabled
    }

    /**
     * Set by applyStyleResources; the sound listeners read drawEffect and drawSuccessEffect from
     * it, so it stays null until styles are applied.
     */
    var resourceSet: LuckyLottery.ResData? = null

    var onStartCallback: (() -> Unit)? = null
    var onEndCallback: (() -> Unit)? = null

    var turntableLayout: ViewGroup? = null
    /**
     * The last successful status from onCarouselResult; the click handlers return early while it
     * is null, so no draw can start before the first load.
     */
    var lotteryData: LuckyDrawStatus? = null

    var turntableView: ConstraintLayout? = null
    var ticketAmountView: TextView? = null
    var luckyBottomLayout: ViewGroup? = null
    var accumulatedLayout: ViewGroup? = null
    var titleImageView: ImageView? = null
    var accumulatedRewardView: AccumulatedRewardView? = null
    var accumulatedText: StrokeTextView? = null
    var lotteryTenLayout: View? = null
    var lotteryOneLayout: View? = null
    var freeBubbleView: BubbleReminderView? = null
    var lotteryOneNum: StrokeTextView? = null
    var lotteryTenNum: StrokeTextView? = null
    var discountView: TextView? = null
    /**
     * Recorded by the click handlers just before a draw starts, and read back in onLuckyDraw to
     * decide how much to charge and how far to advance timesOfWeek.
     */
    var drawCost = 1
    var drawTimes = 1

    abstract fun loadData()

    override fun bindData() {
        // Data is requested before the presenter is reset, and both happen each time bindData
        // runs.
        loadData()
        (presenter as LuckyPresenterView?)?.onReset()
    }

    /**
     * 应用样式资源
     */
    open fun applyStyleResources(luckyData: LuckyLottery.LuckyData) {
        // The subclass decides which files make up the style; the result is kept on the field so
        // that later sound playback can use the same set.
        val resourceSet = createResourceSet(luckyData)
        this.resourceSet = resourceSet
        // The turntable receives absolute file paths keyed by part name, so it loads its own
        // turntable and pointer images.
        turntableView?.let { view ->
            val stylePath = mapOf(
                Pair("turntable", resourceSet?.turntable?.absolutePath.toString()),
                Pair("center_pointer", resourceSet?.centerPointer?.absolutePath.toString()),
                Pair("top_pointer", resourceSet?.topPointer?.absolutePath.toString()),
            )
            (view as LuckyTurntable).setStyleResMap(stylePath)
        }
        // Each background load passes the view's current background, which the helper receives
        // alongside the file path.
        turntableLayout?.let { view ->
            ImageLoadUtils.loadBackgroundDrawable(view, resourceSet?.turntableBg?.absolutePath.toString(), view.background)
        }
        luckyBottomLayout?.let { view ->
            ImageLoadUtils.loadBackgroundDrawable(view, resourceSet?.bottomBg?.absolutePath.toString(), view.background)
        }
        ticketAmountView?.let { view ->
            ImageLoadUtils.loadBackgroundDrawable(view, resourceSet?.couponAdd?.absolutePath.toString(), view.background)
        }
        lotteryOneLayout?.let { view ->
            ImageLoadUtils.loadBackgroundDrawable(view, resourceSet?.lotteryOne?.absolutePath.toString(), view.background)
        }
        lotteryTenLayout?.let { view ->
            ImageLoadUtils.loadBackgroundDrawable(view, resourceSet?.lotteryTen?.absolutePath.toString(), view.background)
        }
        accumulatedLayout?.let { view ->
            ImageLoadUtils.loadBackgroundDrawable(view, resourceSet?.weekRewardBg?.absolutePath.toString(), view.background)
        }
        titleImageView?.let { view ->
            val file = resourceSet?.weekRewardLabel
            val context = view.context
            // This is the last step of the method, so returning early only skips the title image.
            if (context != null) {
                // Skip loading into a view whose activity is going away
                if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                    return
                }
                val requests: GlideRequests = GlideApp.with(view)
                val data: Any? = file
                // Every branch calls the same load, but each one resolves to the overload for the
                // runtime type of the file.
                val request: GlideRequest<Drawable> = when (data) {
                    is String -> requests.load(data)
                    is Int -> requests.load(data)
                    is Uri -> requests.load(data)
                    is File -> requests.load(data)
                    is Drawable -> requests.load(data)
                    is Bitmap -> requests.load(data)
                    is ByteArray -> requests.load(data)
                    else -> requests.load(data)
                }
                // A zero placeholder means no placeholder image, and the error drawable is the
                // image already shown, so a failed load leaves the title as it was.
                val options = RequestOptions()
                options.placeholder(0)
                options.error(view.drawable)
                request.apply(options).into(view)
            }
        }
    }

    abstract fun createResourceSet(luckyData: LuckyLottery.LuckyData): LuckyLottery.ResData?

    override fun getLayoutId(): Int {
        return R.layout.fragment_lucky_lottery_base_layout
    }

    override fun initViews(root: View?) {
        // These lookups only bind views; all listeners are attached later, in setupWidgets.
        turntableLayout = root?.findViewById(R.id.turntableLayout)
        turntableView = root?.findViewById<CircleLuckyTurntableView>(R.id.turntableView)
        ticketAmountView = root?.findViewById(R.id.ticketAmountView)
        luckyBottomLayout = root?.findViewById(R.id.luckyBottomLayout)
        accumulatedLayout = root?.findViewById(R.id.accumulatedLayout)
        titleImageView = root?.findViewById(R.id.titleImageView)
        accumulatedRewardView = root?.findViewById(R.id.accumulatedRewardView)
        accumulatedText = root?.findViewById(R.id.accumulatedText)
        lotteryOneLayout = root?.findViewById(R.id.lotteryOneLayout)
        lotteryTenLayout = root?.findViewById(R.id.lotteryTenLayout)
        freeBubbleView = root?.findViewById(R.id.freeBubbleView)
        lotteryOneNum = root?.findViewById(R.id.lotteryOneNum)
        lotteryTenNum = root?.findViewById(R.id.lotteryTenNum)
        discountView = root?.findViewById(R.id.discountView)

        // The buttons stay disabled until onCarouselResult delivers a status and enables them.
        lotteryOneLayout?.isEnabled = false
        lotteryTenLayout?.isEnabled = false

        // Outside debug mode, the layout's children are replaced with a full-size
        // LuckyTurntableView, and the field is repointed at it. Any listener registered through
        // turntableView attaches to whichever instance the field holds at that moment.
        if (!LuckyLottery.debugEnabled) {
            turntableLayout?.removeAllViews()
            val turntableView = LuckyTurntableView(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            }
            turntableLayout?.addView(turntableView)
            this.turntableView = turntableView
        }
    }

    override fun setupWidgets() {
        lotteryOneLayout?.setDelayClickListener {
            // A single draw falls back to the buy dialog only when the bag count is below
            // priceForOne and no free times remain. With free times left, for example, the draw
            // goes ahead even with an empty bag.
            val endTimes = lotteryData ?: return@setDelayClickListener
            val priceOne = endTimes.config?.priceForOne ?: return@setDelayClickListener
            if (UserBagManager.getCount("") < priceOne && !endTimes.hasRemainingTimes()) {
                showBuyDialog(this)
                TrackingReporter.reportType(37)
                return@setDelayClickListener
            }
            // These values must be set before the request, because onLuckyDraw reads them to
            // charge the bag and count the draws.
            drawCost = priceOne
            drawTimes = 1
            //开始抽奖
            startLottery()
            setButtonsEnabled(false)
            (turntableView as LuckyTurntable?)?.reset()
            TrackingReporter.reportType(37)
        }
        // A ten-draw has no free-time exemption: with priceForTen 9 and a count of 8, for example,
        // it always opens the buy dialog.
        lotteryTenLayout?.setDelayClickListener {
            val endTimes = lotteryData ?: return@setDelayClickListener
            //十连抽
            val priceTenNum = endTimes.config?.priceForTen ?: return@setDelayClickListener
            if (UserBagManager.getCount("") < priceTenNum) {
                showBuyDialog(this)
                TrackingReporter.reportType(37)
                return@setDelayClickListener
            }
            drawCost = priceTenNum
            drawTimes = 10
            //发起十连抽
            setButtonsEnabled(false)
            // false is passed here, while the list dialog's resultCallback passes true to start
            // another multi draw.
            startMultiDraw(false)
            (turntableView as LuckyTurntable?)?.reset()
            TrackingReporter.reportType(37)
        }

        (turntableView as LuckyTurntable?)?.setOnLotteryEndListener { randomLoots, loots, slot ->
            GameBgmManager.stopBgm()
            // When the style set has a success sound file, it is played through the live manager's
            // game controller; otherwise a built-in track is played.
            if (this.resourceSet?.drawSuccessEffect?.exists() == true) {
                val audioController = AgoraLiveManager.holder.get().gameController
                audioController?.playEffect(this.resourceSet?.drawSuccessEffect!!, false, false, 0.5f, false)
            } else {
                GameBgmManager.playBgmSoft(46, false)
            }

            // Missing results, or a fragment that is no longer attached, end the draw without any
            // dialog, but the buttons and onEndCallback are still restored.
            if (randomLoots.isNullOrEmpty() || loots.isNullOrEmpty() || !isAdded) {
                setButtonsEnabled(true)
                onEndCallback?.invoke()
                return@setOnLotteryEndListener
            }
            // Leading loots with id "20002" and an amount of zero or less are dropped until the
            // first kept loot; after that, every loot is kept. For example, [20002×0, 20002×0, A,
            // 20002×0] becomes [A, 20002×0].
            val showLoots = ArrayList<ServerLoot>().apply {
                var anchor = false
                loots.forEach {
                    if (!anchor) {
                        if (it.id == "20002" && it.amount <= 0) {
                            return@forEach
                        }
                        anchor = true
                    }
                    add(it)
                }
            }
            if (showLoots.isEmpty()) {
                setButtonsEnabled(true)
                onEndCallback?.invoke()
                return@setOnLotteryEndListener
            }
            // Exactly one remaining loot gets the single reward dialog; two or more use the list
            // dialog.
            if (showLoots.size == 1) {
                showSingleRewardDialog(showLoots.first().toLuckyDrawItem())
            } else {
                // The list dialog is created once and reused on later draws. Its resultCallback
                // starts another multi draw with randomResult set to true.
                if (resultDialog == null) {
                    resultDialog = LuckyDrawSuccessListDialog(requireContext()).apply {
                        resultCallback = {
                            startMultiDraw(true)
                        }
                    }
                }
                if (isAdded && !requireActivity().isFinishing) {
                    resultDialog?.apply {
                        val drawResult = lotteryData?.config
                        show()
                        // drawResult is assigned after show() and before the labels are filled
                        // from it.
                        this.drawResult = drawResult
                        val data = MutableList<Any>(showLoots.size) {
                            showLoots[it].toLuckyDrawItem()
                        }
                        lotteryNumView?.text = "${drawResult?.priceForContinue}"
                        // This stores an absolute Unix time in seconds, not a duration. For
                        // example, with timeLimitByMinute 30 it becomes now plus 1800.
                        remainSeconds = (System.currentTimeMillis() / 1000).toInt() + ((drawResult?.timeLimitByMinute ?: 0) * 60)
                        discountLabelView?.setVisibleIf(true)
                        discountTimeView?.setVisibleIf(true)
                        discountView?.setVisibleIf(true)
                        // Both operands are scaled by 10, so the integer result equals
                        // priceForContinue / priceForOne. For example, 8 and 1 give 80 / 10 = 8.
                        val discountRef = (drawResult?.priceForOne ?: 1) * 10
                        val discountCost = (drawResult?.priceForContinue ?: 8) * 10
                        discountView?.text = "${discountCost / discountRef}"
                        // Ticks once a second on the main thread, and CountdownConsumer updates
                        // the dialog from each tick.
                        disposable = Observable.interval(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CountdownConsumer(this))
                        adapter?.setNewData(data)
                    }
                }
            }
            // This is reached after either dialog branch, so buttons and onEndCallback are
            // restored whether or not the list dialog was actually shown.
            setButtonsEnabled(true)
            onEndCallback?.invoke()
        }

        (turntableView as LuckyTurntable?)?.setOnLotteryStartListener {
            // onStartCallback runs before the sound starts. The style's draw sound file is used
            // when present; otherwise a built-in track plays.
            onStartCallback?.invoke()
            if (resourceSet?.drawEffect?.exists() == true) {
                val audioController = AgoraLiveManager.holder.get().gameController
                audioController?.playEffect(resourceSet?.drawEffect!!, true, false, 0.5f, false)
            } else {
                GameBgmManager.playBgmSoft(47, true)
            }
        }

        ticketAmountView?.setDelayClickListener {
            showBuyDialog(this)
        }

        // Claim clicks are passed to the subclass with the slot index and slot data; the outcome
        // comes back through onLootResult.
        accumulatedRewardView?.setOnReceiveClickListener { index, accumulatedInfo ->
            onAccumulatedRewardClick(index, accumulatedInfo)
        }
    }

    var resultDialog: LuckyDrawSuccessListDialog? = null

    abstract fun onAccumulatedRewardClick(index: Int, data: LuckyDrawSlot)
    abstract fun startLottery()
    abstract fun startMultiDraw(randomResult: Boolean)

    /**
     * Final so every subclass talks to the same presenter, which reports back through the
     * LuckyDrawView callbacks below.
     */
    final override fun createPresenter(): LuckyPresenterView {
        return LuckyDrawPresenter(luckyView = this)
    }

    /**
     * Guards against showing a dialog after the fragment has been detached or its activity is
     * finishing.
     */
    fun showSingleRewardDialog(luckyItem: LuckyDrawItem) {
        // 确保 activity 可用且 fragment 已附加
        if (!isAdded || requireActivity().isFinishing) {
            return
        }
        val luckyDrawSuccessDialog = LuckyDrawSuccessDialog(requireContext(), luckyItem)
        luckyDrawSuccessDialog.show()
    }

    fun showProbabilityDialog() {
        // The dialog is shown before its adapter and description view are filled, and the item
        // list comes from the current config.
        val dialog = LuckyProbabilityDialog(requireContext())
        val drawConfig = lotteryData?.config
        dialog.show()
        dialog.adapter?.setNewData(drawConfig?.items)
        // The description gets a blank first line followed by six numbered rule lines, and
        // create() builds them into the dialog's text.
        val utils = SpanUtils.with(dialog.descView)
        utils.appendLine()
        utils.appendLine("1.\u5956\u5238\u6298\u6263\u6bcf\u4eba\u6bcf\u5929\u4ec5\u80fd\u83b7\u5f971\u6b21;")
        utils.appendLine("2.\u83b7\u5f97\u5956\u5238\u6298\u6263\u540e\uff0c\u5f53\u592924:00\u524d\u8d2d\u4e70\u5956\u5238\u5747\u4eab\u53d7\u6298\u6263;")
        utils.appendLine("3.\u7d2f\u8ba1\u62bd\u5956\u6b21\u6570\u8fbe\u5230\u6307\u5b9a\u6b21\u6570\uff0c\u53ef\u83b7\u5f97\u5bf9\u5e94\u5956\u52b1\uff0c\u7d2f\u8ba1\u6b21\u6570\u5c06\u5728\u6bcf\u5468\u65e524:00\u66f4\u65b0;")
        utils.appendLine("4.\u62bd\u5956\u6709\u51e0\u7387\u83b7\u5f97\u5e78\u8fd0\u503c\uff0c\u5e78\u8fd0\u503c\u6ee1\u540e\u5fc5\u5b9a\u62bd\u4e2d\u5bf9\u5e94\u8f6c\u76d8\u7684\u7a00\u6709\u5956\u54c1\uff08\u62bd\u4e2d\u7a00\u6709\u5956\u54c1\u540e\u5e78\u8fd0\u503c\u91cd\u7f6e\uff09")
        utils.appendLine("5.\u6bcf\u671f\u6d3b\u52a8\u5230\u671f\u540e\uff0c\u5bf9\u5e94\u5e78\u8fd0\u503c\u81ea\u52a8\u91cd\u7f6e;")
        utils.appendLine("6.\u6d3b\u52a8\u5956\u52b1\u4ee5\u7ebf\u4e0a\u5b9e\u65f6\u5c55\u793a\u4e3a\u51c6;")
        utils.create()
    }

    override fun onRankUser(info: RankUserInfo?, isTakePart: Boolean) {
    }

    final override fun onLuckyStart() {
    }

    /**
     * Success charges the bag, spins the turntable to the server's indices, applies the loots and
     * advances the counters. Failure stops the spin, re-enables the buttons and shows the message.
     */
    final override fun onLuckyDraw(
        success: Boolean,
        luckyTurntableData: LuckyDrawResponse?,
        msg: String?
    ) {
        if (success) {
            val lotteryData = this.lotteryData
            // The bag is charged only when no free times remain or the draw is not a single one. A
            // single draw that uses a free time costs nothing.
            if (lotteryData?.hasRemainingTimes() == false || drawTimes != 1) {
                UserBagManager.consumeItem(drawCost, "20002")
                EventBus.getDefault().post(LuckyRefreshEvent())
            }
            luckyTurntableData?.let {
                (turntableView as LuckyTurntable?)?.showLotteryResult(it.lists, it.indices)
                // Only a single-result draw made while free times remained counts as a free use.
                // hasRemainingTimes is checked again here, before the increment is applied.
                if (it.indices?.size == 1 && this.lotteryData?.hasRemainingTimes() == true) {
                    this.lotteryData?.info?.freeTimesOfToday = (this.lotteryData?.info?.freeTimesOfToday ?: 0) + 1
                    updateFreeBubble()
                }
                UserBagManager.applyLoots(it.lists)
            }
            (turntableView as LuckyTurntable?)?.setLuckyValue(luckyTurntableData?.luckyValue ?: 0)
            // Weekly progress grows by drawTimes, for example 1 or 10, and the reward view and
            // counter text are then refreshed from that value.
            lotteryData?.info?.timesOfWeek = (lotteryData?.info?.timesOfWeek ?: 0) + drawTimes
            accumulatedRewardView?.updateProgress(lotteryData)
            updateAccumulatedText()
        } else {
            setButtonsEnabled(true)
            (turntableView as LuckyTurntable?)?.stopSpin()
            showToast(msg)
        }
    }

    final override fun onLuckyEnd() {
        // After a draw ends, the ticket label is refreshed from the bag count.
        ticketAmountView?.text = "${UserBagManager.getCount("")}"
    }

    final override fun onLootResult(
        success: Boolean,
        index: Int,
        accumulatedInfo: LuckyDrawSlot,
        loots: List<ServerLoot>?,
        msg: String?
    ) {
        // On success, the loots are added to the bag, only the first one is shown in a dialog, and
        // the slot's requiredCount is recorded as received before the icon is redrawn.
        if (success) {
            loots?.let { UserBagManager.applyLoots(it) }
            loots?.firstOrNull()?.let {
                showSingleRewardDialog(it.toLuckyDrawItem())
            }
            lotteryData?.info?.receivedRewardTimes?.add(accumulatedInfo.requiredCount)
            accumulatedInfo.claimable = true
            accumulatedRewardView?.updateRewardIcon(index, accumulatedInfo)
        } else {
            showToast(msg)
        }
    }

    /**
     * Returns null when no config has loaded; otherwise it formats endTs, read as epoch
     * milliseconds, between the appended parts.
     */
    fun formatStartDate(): String? {
        val drawConfig = lotteryData?.config ?: return null
        return buildString {
            append("")
            var weekDate: String? = null
            drawConfig.endTs?.let {
                weekDate = SimpleDateFormat("", Locale.getDefault()).format(Date(it))
            }
            append(weekDate)
            append("")
        }
    }
    /**
     * Subscribed on the main thread, so it can set the view text directly when a purchase or
     * charge posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLuckyTicketChangedEvent(event: LuckyRefreshEvent) {
        ticketAmountView?.text = "${UserBagManager.getCount("")}"
    }

    @SuppressLint("")
    override fun onCarouselResult(
        success: Boolean,
        data: LuckyDrawStatus?,
        msg: String?
    ) {
        // A successful status replaces lotteryData and drives every dependent view. This is also
        // the point where the draw buttons become enabled.
        if (success && data != null) {
            this.lotteryData = data
            (turntableView as LuckyTurntable?)?.setLuckyDrawConfig(data)
            updateFreeBubble()
            lotteryTenNum?.text = "${lotteryData?.config?.priceForTen}"
            accumulatedRewardView?.setLuckyDrawConfig(lotteryData)
            discountView?.setVisibleIf(true)
            val drawConfig = lotteryData?.config
            val singleCost = drawConfig?.priceForOne ?: 1
            val tenCost = drawConfig?.priceForTen ?: 9
            // This reduces to integer tenCost / singleCost. For example, tenCost 9 and singleCost
            // 1 give 90 / 10 = 9; the defaults also give 9.
            discountView?.text = "${(10 * (tenCost) / (singleCost * 10))}"
            setButtonsEnabled(true)
            updateAccumulatedText()
            (requireActivity() as? LuckyLotteryActivity)?.refreshDateText()
        } else {
            showToast(msg)
        }
    }

    @SuppressLint("")
    fun updateAccumulatedText() {
        val drawTimes = lotteryData?.info?.timesOfWeek ?: 0
        val maxRewardTimes = lotteryData?.config?.maxRewardTimes ?: 100
        accumulatedText?.let {
            it.text = "${if (drawTimes > maxRewardTimes) {
                maxRewardTimes
            } else {
                drawTimes
            }}/${lotteryData?.config?.maxRewardTimes}"
        }
    }

    /**
     * Without free times, the single-draw button shows priceForOne at 14sp. With free times, the
     * price text is cleared at 11sp and the bubble shows the free draws left, for example 3 - 1 =
     * 2.
     */
    fun updateFreeBubble() {
        if (lotteryData?.hasRemainingTimes() != true) {
            freeBubbleView?.setVisibleIf(false)
            lotteryOneNum?.textSize = 14f
            lotteryOneNum?.text = "${lotteryData?.config?.priceForOne}"
        } else {
            freeBubbleView?.setVisibleIf(true)
            lotteryOneNum?.text = ""
            lotteryOneNum?.textSize = 11f
            freeBubbleView?.text = "${(lotteryData?.config?.timesForFreeEveryday ?: 0) - (lotteryData?.info?.freeTimesOfToday ?:0)}"
        }
    }

    /**
     * Final, so every subclass reports true.
     */
    final override fun isChatPage(): Boolean {
        return true
    }
}
