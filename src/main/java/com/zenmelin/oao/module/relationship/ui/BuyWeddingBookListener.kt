/*
 * Dialog callback that asks the activity's presenter, when it is a PropShopView, to show buy info
 * for one unit of the given prop, with that prop's discount text and discount-type code, and then
 * shows the activity's loading state.
 */
package com.zenmelin.oao.module.relationship.ui

import android.content.DialogInterface
import android.view.View
import app.room.view.PropShopView
import app.store.model.discountText
import app.store.model.discountType
import com.zenmelin.oao.http.body.BuyInfoBody
import com.zenmelin.oao.module.store.data.PropInfo

class BuyWeddingBookListener(
    private val weddingBookActivity: SelectWeddingBookActivity,
    private val propInfo: PropInfo
) : Function2<DialogInterface, View, Unit> {

    override fun invoke(dialog: DialogInterface, view: View) {
        (weddingBookActivity.getPresenter() as PropShopView?)?.apply {
            showBuyInfo(
                BuyInfoBody(
                    level = 0,
                    id = propInfo.name,
                    amount = 1,
                    currency = propInfo.discountText(),
                    discountType = propInfo.discountType().code
                )
            )
        }
        // Reached even when the presenter is null, because the nullable cast then makes the safe
        // call skip the apply block.
        weddingBookActivity.showLoading()
    }

}
