/*
 * Handles send-gift responses and holds the shared background executor. A successful response with
 * loot updates balances and records the gift amount under its meta id. A failed one shows its
 * message, and for codes 511 to 513 it also opens a charge sheet.
 */
package app.gift

import android.widget.Toast
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.gifts.result.SendGiftResult
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.PoolThreadFactory
import com.zenmelin.oao.util.ThreadPools
import app.payment.recharge.ChargeBottomSheet
import app.util2.ToastUtil
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 送礼结果处理。
 *
 * - 成功时更新 loot 并记录送礼数量
 * - 错误码 511/512/513 时弹出充值页面
 */
internal object GiftSender {

    fun handleSendGiftResult(result: Result<SendGiftResult>) {
        // A success with null or empty loot changes nothing here.
        if (result.isSuccess && result.data?.loot?.isNotEmpty() == true) {
            AppHelper.updateLootBalances(result.data!!.loot)
            val metaId = result.data!!.giftMeta?.metaId
            GiftCache.addBonusStat(result.data!!.giftAmount, metaId)
        }
        if (result.isSuccess.not()) {
            if (result.code == 511 || result.code == 512 || result.code == 513) {
                // 弹出充值页面
                val activity = ActivityStack.getInstance().topBaseActivity
                activity?.let {
                    // The sheet is skipped when there is no top activity or it is finishing, but
                    // the toast below still shows.
                    if (it.isFinishing.not()) {
                        ChargeBottomSheet().show(it.supportFragmentManager, "charge_bottom_gift")
                    }
                }
            }
            ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, result.msg)
        }
    }

    /**
     * Reuses ThreadPools.ioPool when it is set. Otherwise it creates a single-thread executor and
     * stores it there, once, when this object is first initialized.
     */
    val executor: ExecutorService = ThreadPools.ioPool
        ?: Executors.newSingleThreadExecutor(PoolThreadFactory(2))
            .also {
                ThreadPools.log("创建一个只能同时处理一件事情的线程池（线程一直存在），有新的任务进来需要排队处理")
                ThreadPools.ioPool = it
            }

}
