/*
 * Drives a bottom-sheet panel for a stellar flight. The constructor inflates the layout, looks up
 * views and wires debounced clicks, and callers then push state in through the setters and
 * updateStatus. Progress text depends on both the stored counts and the last status, so the count
 * setters redraw only during a non-final FLYING leg, and updateStatus redraws from whatever counts
 * were stored before it. Network loads go into disposables, while the countdown is kept apart in
 * statusDisposable.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.bag.UserBagManager
import app.live.room.LiveRoomManager
import app.net.ApiClient
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.ui3.ServerTime
import app.util.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.game.live.interstellar.FuelPurchaseItem
import com.zenmelin.oao.module.game.live.interstellar.HelpingProgressView
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.BottomSheetUtil
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.TimeUtils
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Room.CFuel
import com.zenmelin.wolf.common.protocol.Room.SStellarStatusStart
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class StellarPanel(val context: Context) {
    companion object {
        // 发送燃料助力请求
        fun sendHelp(panel: StellarPanel, count: Int) {
            // Carries the current room number and game type from LiveRoomManager with count as the
            // times value; sendWithoutResult does not wait for a reply, so the panel is not
            // refreshed here.
            val data = CFuel.newBuilder()
                .setRoomNo(LiveRoomManager.getRoomNo())
                .setGameType(LiveRoomManager.gameType)
                .setTimes(count)
                .build()

            NettyFacade.sendWithoutResult(data)
        }

    }

    val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)

    /**
     * Nullable because the dialog's findViewById returns null for ids missing from the inflated
     * layout, so every use goes through ?. or a null check.
     */
    private val statusText: TextView?
    private val progressView: HelpingProgressView?
    private val countdownView: View?
    private val firstStatView: TextView?
    private val secondStatView: TextView?
    private val thirdStatView: TextView?
    private val helpingLabelView: View?
    private val criticalView: View?
    private val fuelView: TextView?
    private val fuelCountView: TextView?

    var disposables = CompositeDisposable()
    /**
     * Created on first use in showPurchaseDialog and then reused, so it keeps the item list it was
     * first built with.
     */
    var purchaseDialog: FuelPurchaseDialog? = null

    /**
     * Kept outside disposables so updateStatus can dispose only the previous countdown before
     * starting a new one.
     */
    var statusDisposable: Disposable? = null

    private var status: SStellarStatusStart? = null

    /**
     * Null or empty makes showPurchaseDialog fetch the items again.
     */
    var fuelItems: List<FuelPurchaseItem>? = null

    private var helpTotal = 0  // 本次飞行已累计助力
    private var targetCount = 0  // 最大进度

    private var currentCount = 0 // 当前进度

    private var helpTimes = 0 // 助力次数

    var stellarId: Int = 0

    init {
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.layer_stellar_panel)


        BottomSheetUtil.setupBottomSheet(dialog, R.id.rocketView)

        val rocketView = dialog.findViewById<ImageView>(R.id.rocketView)
        statusText = dialog.findViewById(R.id.progress_text_view)
        progressView = dialog.findViewById(R.id.progressView)
        countdownView = dialog.findViewById(R.id.countdownView)

        firstStatView = dialog.findViewById(R.id.view01)
        secondStatView = dialog.findViewById(R.id.view02)
        thirdStatView = dialog.findViewById(R.id.view03)
        helpingLabelView = dialog.findViewById(R.id.helpingLabelView)

        val choosingView = dialog.findViewById<ViewGroup>(R.id.helpingChooseView)

        criticalView = dialog.findViewById(R.id.criticalView)
        fuelView = dialog.findViewById(R.id.my_fuel_view)
        fuelCountView = dialog.findViewById(R.id.my_fuel_count_view)
        val prizePoolView = dialog.findViewById<TextView>(R.id.prizePoolView)

        // Seeds the count at construction; a missing bag item shows 0.
        val fuel = UserBagManager.findItem("19004")
        setFuelCount(fuel?.amount ?: 0)

        dialog.setOnDismissListener(DialogDismissListener(this, 1))
        // Every click handler uses a 350 ms debounce; each one is given this panel, except the
        // GiftPreviewClick and StellarRuleClick objects.
        if (fuelView != null) fuelView.setClickDebouncedDelay(350L, DialogCloseClick(this))
        if (fuelCountView != null) fuelCountView.setClickDebouncedDelay(350L, StellarRunningClick(this))
        if (prizePoolView != null) prizePoolView.setClickDebouncedDelay(350L, GiftPreviewClick)

        // Buttons are matched by child position 0, 1 and 2; getChildAt returns null past the last
        // child, so missing children simply get no handler.
        if (choosingView != null) {
            choosingView.getChildAt(0)?.setClickDebouncedDelay(350L, FuelAddOneClick(this))
            choosingView.getChildAt(1)?.setClickDebouncedDelay(350L, FuelAddTenClick(this))
            choosingView.getChildAt(2)?.setClickDebouncedDelay(350L, FuelAddHundredClick(this))
        }

        if (criticalView != null) criticalView.setClickDebouncedDelay(350L, StellarRuleClick)
    }

    /**
     * Opens the purchase dialog, first loading items from the room API when none are cached; if
     * loading fails, only a toast appears.
     */
    fun showPurchaseDialog() {
        fun show() {
            if (purchaseDialog == null) {
                purchaseDialog = FuelPurchaseDialog(context, fuelItems)
            }
            // Only a dialog that is not already showing gets shown and refreshed, including the
            // coin balance in amountView, so repeated calls never show it twice.
            purchaseDialog?.takeIf { !it.dialog.isShowing }?.let {
                it.dialog.show()
                val fuel = UserBagManager.findItem("19004")
                it.updateFuelText(fuel?.amount ?: 0)
                it.amountView?.setText(UserBagManager.bagData.coin.toString())
            }

            // Runs on every call, even if the dialog was already open, so a purchase always
            // triggers FuelCountRefresher to re-read the bag.
            purchaseDialog?.onPurchaseSuccess = FuelCountRefresher(this@StellarPanel)

            purchaseDialog?.updateFuelText(UserBagManager.findItem("19004")?.amount ?: 0)

        }

        val items = fuelItems
        // An empty list counts as not loaded, so a failed or empty response leads to a new request
        // on the next call.
        if (items.isNullOrEmpty()) {
            // Loaded on the io scheduler and handled on the main thread, where show touches the
            // views.
            val disposable = ApiClient.getRoomApi().getFuelPurchaseItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ItemsLoadedCallback(this, ::show), ErrorToast.instance)
            disposables.add(disposable)
        } else {
            show()
        }
    }


    /**
     * The count is stored even when nothing redraws. The test passes only for a FLYING status that
     * is not the last leg; a null status already fails the first comparison. Example: count 30
     * with target 100 shows 30/100 only in that state.
     */
    fun setCurrentCount(count: Int) {
        currentCount = count

        if (status?.getStatus() == Defined.StellarStatus.FLYING && (status == null || !status!!.getLast())) {
            progressView?.setText(AppUtils.stringWithTwoInts("", currentCount, "/", targetCount, "完成助力后可开启新的飞行"))
            progressView?.updateProgress(count, targetCount)
        }
    }

    fun setFuelCount(count: Int) {
        fuelView?.let { AppUtils.setJoinedText("", count.toString(), it) }
    }

    fun setTargetCount(count: Int) {
        targetCount = count

        if (status?.getStatus() == Defined.StellarStatus.FLYING && (status == null || !status!!.getLast())) {
            progressView?.setText(AppUtils.stringWithTwoInts("", currentCount, "/", targetCount, "完成助力后可开启新的飞行"))
            progressView?.updateProgress(currentCount, targetCount)
        }
    }

    /**
     * Records the id and status, picks texts by status and leg, then restarts the countdown.
     * COUNT_DOWN, or any status besides the three handled ones, leaves texts unchanged but still
     * restarts the timer.
     */
    @SuppressLint("")
    fun updateStatus(status: SStellarStatusStart) {
        stellarId = status.getStellarId()
        this.status = status


        if (status.getStatus() == Defined.StellarStatus.COUNT_DOWN) {
            // 倒计时中不更新文字
        } else if (status.getStatus() == Defined.StellarStatus.FLYING) {
            if (statusText != null) {
                val name = status.getName()

                // cross is checked before last, so a status with both flags set shows the cross
                // text.
                statusText.text = when {
                    status.getCross() -> {
                        AppUtils.joinThree(
                            "",
                            status.getName(),
                            ""
                        )
                    }

                    status.getLast() -> { // 结束
                        "已飞行至本次终点\n星系-${status.getName()}"
                    }

                    else -> {
                        "" + name
                    }
                }
            }

            // On the last leg a fixed message replaces the count caption, but the bar is still
            // updated from the stored counts.
            if (status.getLast()) {
                progressView?.setText("已飞抵终点星系，再次助力的燃料将直接参与获取本次飞行的战利品")
                progressView?.updateProgress(currentCount, targetCount)
            } else {
                progressView?.setText(AppUtils.stringWithTwoInts("", currentCount, "/", targetCount, "完成助力后可开启新的飞行"))
                progressView?.updateProgress(currentCount, targetCount)
            }


        } else if (status.getStatus() == Defined.StellarStatus.RETURN) {
            if (statusText != null) {
                val name = status.getName()

                // With an empty name, RETURN keeps any text already shown and falls back to the
                // plain end text only when the view is blank.
                statusText.text = when {
                    name.isNotEmpty() -> {
                        "已飞行至本次终点\n星系-${status.getName()}"
                    }

                    statusText.text.isNullOrEmpty() -> {
                        "已飞行至本次终点"
                    }

                    else -> {
                        statusText.text
                    }
                }
            }

            progressView?.setText("")
            progressView?.updateProgress(currentCount, targetCount)
        }

        // The old timer is disposed first so that two countdowns never write to the same three
        // views.
        statusDisposable?.takeIf { !it.isDisposed }?.dispose()
        // The delta is divided by 1000 and rounded to the nearest whole number: 90500 becomes 91
        // and 400 becomes 0.
        statusDisposable = AppHelper.countdownObservable(
            Math.round(ServerTime.getTimeDelta(status.getEndTime()) / 1000f)
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(it: Any) {
                    // Each tick is split by TimeUtils.splitSeconds into three parts, one per stat
                    // view.
                    val sec = (it as Number).toInt()
                    val triple = TimeUtils.splitSeconds(sec)
                    firstStatView?.text = triple.first
                    secondStatView?.text = triple.second
                    thirdStatView?.text = triple.third
                }
            }, ErrorIgnorer.instance)
    }

    /**
     * Rebuilds one shared line from both helpTimes and helpTotal, so it does not matter which of
     * the two setters runs last; each setForegroundColor colors the number appended just before
     * it.
     */
    fun setHelpTotal(total: Int) {
        helpTotal = total

        fuelCountView?.also {
            SpanUtils.with(it).also {
                it.append("")
                it.append(helpTimes.toString())
                it.setForegroundColor(-1)
                it.append("次，本次飞行已累计助力")
                it.append(helpTotal.toString())
                it.setForegroundColor(-1)
                it.append("")
            }.create()
        }
    }

    fun setHelpTimes(times: Int) {
        helpTimes = times

        fuelCountView?.also {
            SpanUtils.with(it).also {
                it.append("")
                it.append(helpTimes.toString())
                it.setForegroundColor(-1)
                it.append("次，本次飞行已累计助力")
                it.append(helpTotal.toString())
                it.setForegroundColor(-1)
                it.append("")
            }.create()
        }
    }

    /**
     * Having an onError consumer keeps countdown errors away from RxJava's global error handler;
     * the timer simply stops.
     */
    class ErrorIgnorer private constructor() : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // 倒计时出错时忽略
        }

        companion object {
            val instance: ErrorIgnorer = ErrorIgnorer()
        }
    }

}
