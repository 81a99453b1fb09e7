package com.zenmelin.oao.module.payment

import android.view.Gravity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import payment.RedPocketType
import viewmodel.RedPocketPayPanel

/**
 * Opens the pay dialog for the tapped item of the panel's adapter. Taps on positions without an
 * item are ignored.
 */
class PayItemClickListener(private val outer: RedPocketPayPanel) : (BaseQuickAdapter<*, *>, View, Int) -> Unit {
    override fun invoke(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        outer.adapter?.getItem(position)?.let { item ->
            outer.selectedValue = item.value
            PayDialog.newInstance(PayRequest(item.id, item.price, RedPocketType.DEFAULT))
                .apply {
                    setGravity(Gravity.CENTER)
                }
                .show(outer.activity.supportFragmentManager, item.id)
        }
    }
}
