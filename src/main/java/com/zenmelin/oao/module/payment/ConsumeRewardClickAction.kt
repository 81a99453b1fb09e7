/*
 * Click listener that ignores the clicked view and asks the ConsumeRewardActivity adapter to show
 * the goods preview for one prop.
 */
package com.zenmelin.oao.module.payment

import android.view.View
import com.zenmelin.oao.module.store.data.PropInfoLite

internal class ConsumeRewardClickAction(
    private val rewardHandler: ConsumeRewardActivity.ConsumeRewardAdapter,
    private val prop: PropInfoLite
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        with(rewardHandler) {
            showGoodsPreview(prop)
        }
    }

}
