/*
 * Maps a consume-reward response into PaymentRewardRst for use in an RxJava map. It copies code
 * and msg, and it rebuilds each item as PaymentRewardData with a display text, a capped price and
 * a status. If the data is null, the returned Result has null data but still carries code and msg.
 */
package recharge.presenter

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.PayRewardResp
import payment.PaymentRewardData
import payment.PaymentRewardRst
import io.reactivex.rxjava3.functions.Function

object PayRewardItemMapper : Function<Any, Result<PaymentRewardRst>>{

    override fun apply(value: Any): Result<PaymentRewardRst> {
        val srcRst = value as Result<*>
        val dstRst = Result<PaymentRewardRst>()

        val srcDataRst = srcRst.data as PayRewardResp.Rst?
        dstRst.data = srcDataRst?.let { data ->
            val srcDataItems = data.items
            val dstRstDataItems = ArrayList<PaymentRewardData>(srcDataItems.size)
            srcDataItems.forEach { rstDataItem ->
                val stat = if (rstDataItem.canFetch) {
                    if (rstDataItem.fetch) 2 else 1
                } else if (rstDataItem.fetch) {
                    2
                } else {
                    0
                }

                // The price is the smaller of money and levelMoney. For example, money 120 with
                // levelMoney 100 gives 100, and equal values give money.
                val finalPrice = if (rstDataItem.money > rstDataItem.levelMoney) {
                    rstDataItem.levelMoney
                } else {
                    rstDataItem.money
                }
                // The text embeds levelMoney, so a levelMoney of 500 reads 累计消耗500海龟币可获得.
                dstRstDataItems.add(PaymentRewardData(rstDataItem.id.toString(),
                        "累计消耗" + rstDataItem.levelMoney + "海龟币可获得",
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
        dstRst.code = srcRst.code
        dstRst.msg = srcRst.msg

        return dstRst
    }

}
