/*
 * Runs a lucky-wheel screen. On bind it asks the presenter for the wheel config and the user's
 * bag, then shows the prizes on the turntable. A tap draws only if the local bag holds a ticket
 * under ticketId; otherwise it opens the buy dialog. A draw disables the start button, requests
 * the draw from the presenter and starts spinning at once. The draw callback re-enables the
 * button, takes one ticket and spins to the returned prize, or resets the wheel on failure. When
 * the spin ends, the prize dialog is shown and the background music is switched.
 */
package com.zenmelin.oao.module.store

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseMvpActivity
import com.zenmelin.oao.http.result.LuckyDrawResponse
import com.zenmelin.oao.http.result.LuckyWheelConfig
import com.zenmelin.oao.ktx.setClickDebounced
import app.bag.UserBagManager
import com.zenmelin.oao.manager.TrackingReporter
import app.model3.GameBgmManager
import com.zenmelin.oao.module.store.contract.LuckyLotteryContract
import com.zenmelin.oao.module.store.dialog.BuyLuckyTicketDialog
import com.zenmelin.oao.module.store.dialog.LuckyLotterySuccessDialog
import com.zenmelin.oao.module.store.dialog.LuckyProbabilityDialog
import com.zenmelin.oao.module.store.presenter.LuckyLotteryPresenter
import com.zenmelin.oao.module.store.view.LuckyTurntableView
import com.zenmelin.oao.util.DialogUtils

/**
 * 幸运转盘
 */
class LuckyLotteryActivity : BaseMvpActivity<LuckyLotteryContract.Presenter>(), LuckyLotteryContract.View {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LuckyLotteryActivity::class.java)
            context.startActivity(intent)
        }

    }

    /**
     * These views are filled in bindView; every later access uses ?., so calls made before binding
     * do nothing.
     */
    private var turntableView: LuckyTurntableView? = null
    private var lotteryTicketLayout: FrameLayout? = null
    private var ticketAmountView: TextView? = null
    private var probabilityLayout: LinearLayout? = null

    private var buyLuckyTicketDialog: BuyLuckyTicketDialog? = null
    private var luckyProbabilityDialog: LuckyProbabilityDialog? = null
    private var luckyLotterySuccessDialog: LuckyLotterySuccessDialog? = null
    /**
     * Stays null until a successful config callback, so dialogs opened before then receive null.
     */
    private var luckyConfig: LuckyWheelConfig.Response? = null
    /**
     * The same key is used to read, add and consume tickets in UserBagManager.
     */
    private val ticketId = "20002" // 幸运票id

    override fun createPresenter(): LuckyLotteryPresenter {
        return LuckyLotteryPresenter(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_lucky_lottery
    }

    override fun bindView() {
        super.bindView()
        turntableView = findViewById(R.id.turntableView)
        lotteryTicketLayout = findViewById(R.id.lotteryTicketLayout)
        probabilityLayout = findViewById(R.id.probabilityLayout)
        ticketAmountView = findViewById(R.id.ticketAmountView)
    }

    override fun bindEvent() {
        turntableView?.setOnLotteryListener {
            val count = UserBagManager.getCount(ticketId)
            if (count <= 0) { // 没有票时, 引导购买
                showBuyDialog(luckyConfig)
            } else { // 有票时, 抽奖
                // The button stays disabled until onLuckyDrawCallback re-enables it on either
                // outcome, so another tap cannot start a second draw while one is pending.
                turntableView?.startLotteryView?.isEnabled = false
                (presenter as? LuckyLotteryContract.Presenter)?.draw()
                // Spinning starts before the server answers; the stopping prize is set later by
                // spinTo, or the wheel is reset on failure.
                turntableView?.startSpin()
            }
            // Reported on every tap, whether or not a ticket was held.
            TrackingReporter.reportType(37)
        }

        // The listener receives the prize item the wheel landed on; a null item shows no dialog.
        turntableView?.setOnLotteryEndListener {
            GameBgmManager.stopBgm()
            showSuccess(it)
            GameBgmManager.playBgmSoft(46, false)

        }

        lotteryTicketLayout?.setClickDebounced {
            showBuyDialog(luckyConfig)
        }

        probabilityLayout?.setClickDebounced {
            showProbabilityDialog(luckyConfig)
        }
    }

    override fun bindData() {
        (presenter as? LuckyLotteryContract.Presenter)?.loadConfig()
        (presenter as? LuckyLotteryContract.Presenter)?.loadBag()
    }

    private fun showBuyDialog(config: LuckyWheelConfig.Response?) {
        // The dialog is built once and its listeners are attached only then; later calls just pass
        // the current config.
        if (buyLuckyTicketDialog == null) {
            buyLuckyTicketDialog = BuyLuckyTicketDialog(this).also {
                // A purchase adds the bought count to the local bag and refreshes the ticket
                // label, so the next tap can draw.
                it.setOnBuyListener { count ->
                    UserBagManager.addCount(ticketId, count)
                    updateTicketData()
                }
                it.setOnDismissListener {
                    if (!isFinishing) {
                        DialogUtils.dismissDialog(this)
                    }
                }
            }
        }
        buyLuckyTicketDialog?.setConfig(config)
    }

    private fun showProbabilityDialog(config: LuckyWheelConfig.Response?) {
        if (luckyProbabilityDialog == null) {
            luckyProbabilityDialog = LuckyProbabilityDialog(this)
        }
        luckyProbabilityDialog?.also {
            it.setConfig(config)
        }
    }

    private fun showSuccess(luckyItem: LuckyWheelConfig.LuckyItem?) {
        if (luckyLotterySuccessDialog == null) {
            luckyLotterySuccessDialog = LuckyLotterySuccessDialog(this)
        }
        // The dialog is created even when no prize came back, but it is only shown for a non-null
        // prize.
        if (!isFinishing && luckyItem != null) {
            luckyLotterySuccessDialog?.show(luckyItem)
        }
    }

    override fun onLuckyConfigCallback(
        isSuccess: Boolean,
        result: LuckyWheelConfig.Response?,
        msg: String?
    ) {
        // On failure the previously loaded config is kept.
        if (isSuccess) {
            luckyConfig = result
            result?.also {
                // Null items become an empty list, so the wheel is still given data.
                turntableView?.setPrizeData(it.items ?: arrayListOf())
            }
        } else {
            showError(msg)
        }
    }

    override fun onLuckyDrawCallback(isSuccess: Boolean, response: LuckyDrawResponse?, msg: String?) {
        // Re-enabled before the outcome is checked, so both paths unlock the button.
        turntableView?.startLotteryView?.isEnabled = true
        if (isSuccess) {
            // The ticket is taken from the local bag only after the server confirms the draw, not
            // at tap time.
            UserBagManager.consumeItem(1, ticketId)
            updateTicketData()
            response?.also { resp ->
                GameBgmManager.playBgmSoft(47, true)
                turntableView?.spinTo(resp.prize, 2)
            }
        } else {
            // Stops the spin that startSpin began when the user tapped.
            turntableView?.reset()
            showError(msg)
        }
    }

    override fun onUpdateBagCallback() {
        updateTicketData()
    }

    /**
     * Reads the local bag, so the label shows purchases, consumed tickets and bag reloads alike.
     */
    private fun updateTicketData() {
        ticketAmountView?.text = UserBagManager.getCount(ticketId).toString()
    }

    /**
     * Music stops whenever the screen leaves the foreground, including mid-spin.
     */
    override fun onStop() {
        super.onStop()
        GameBgmManager.stopBgm()
    }


}
