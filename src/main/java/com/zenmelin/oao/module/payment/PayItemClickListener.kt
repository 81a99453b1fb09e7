/*
 * Handles a tap on a charge panel row: when the row holds a PaymentItem, it stores the item's
 * amount on the panel, then opens a centred payment-method dialog for that item.
 */
package com.zenmelin.oao.module.payment

import android.view.Gravity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import payment.RedPocketType
import app.payment.recharge.ChargePanel
import payment.PaymentItem

class PayItemClickListener(private val outer: ChargePanel) : (BaseQuickAdapter<*, *>, View, Int) -> Unit {
    override fun invoke(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (outer.adapter?.getItem(position) as? PaymentItem)?.let { item ->
            outer.selectedValue = item.amount
            // Always requests the default red pocket type, and the item id becomes the dialog's
            // fragment tag.
            PaymentMethodDialog.newInstance(PayRequest(item.id, item.price, RedPocketType.DEFAULT))
                .apply {
                    setGravity(Gravity.CENTER)
                }
                .show(outer.activity.supportFragmentManager, item.id)
        }
    }
}
