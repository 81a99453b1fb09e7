/*
 * Maps a recharge-reward response into PaymentRewardRst for use in an RxJava map, copying code and
 * msg. Each item becomes PaymentRewardData with a 元-based tier text, a capped price and a status,
 * and null data yields a Result with null data.
 */
package recharge.presenter

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.PayRewardResp
import payment.PaymentRewardData
import payment.PaymentRewardRst
import io.reactivex.rxjava3.functions.Function

object RechargeRewardItemMapper : Function<Any, Result<PaymentRewardRst>> {

    override fun apply(value: Any): Result<PaymentRewardRst> {
        val src = value as Result<*>
        val dst = Result<PaymentRewardRst>()

        val srcDataRst = src.data as PayRewardResp.Rst?
        dst.data = srcDataRst?.let { data ->
            val srcDataItems = data.items
            val dstRstDataItems = ArrayList<PaymentRewardData>(srcDataItems.size)
            for (rstDataItem in srcDataItems) {
                // For example, canFetch true with fetch false gives 1, and both false give 0. Any
                // fetch true gives 2.
                val stat = if (rstDataItem.canFetch) {
                    if (rstDataItem.fetch) 2 else 1
                } else if (rstDataItem.fetch) {
                    2
                } else {
                    0
                }
                // For example, money 80 with levelMoney 100 keeps 80, because only a money above
                // levelMoney is capped.
                val finalPrice = if (rstDataItem.money > rstDataItem.levelMoney) {
                    rstDataItem.levelMoney
                } else {
                    rstDataItem.money
                }
                // A levelMoney of 30 produces the text 累计充值30元可获.
                dstRstDataItems.add(PaymentRewardData(rstDataItem.id.toString(),
                        "累计充值" + rstDataItem.levelMoney + "元可获",
                        finalPrice,
                        rstDataItem.levelMoney,
                        rstDataItem.loots,
                        stat))
            }
            PaymentRewardRst(data.id,
                                        data.endTs,
                                        data.titleImgUrl,
                                        data.period,
                                        dstRstDataItems)
        }
        dst.code = src.code
        dst.msg = src.msg

        return dst
    }

}
