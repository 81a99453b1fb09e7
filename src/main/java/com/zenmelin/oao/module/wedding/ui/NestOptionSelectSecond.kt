/*
 * Follows the same flow as the guest book picker, but stores and sends the chosen id as the gift
 * setting (giftP).
 */
package com.zenmelin.oao.module.wedding.ui

import agreement.VipManager
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.relationship.data.NestInfoBody
import oao.request.callback.WeddingPresenter

internal class NestOptionSelectSecond(
    private val activity: UserXiaoWoSettingActivity
) : (ListItem, Map<String, Any>) -> Unit {
    override fun invoke(item: ListItem, ext: Map<String, Any>) {
        // A rejected item returns after the toast and leaves the pending value, the label and the
        // server untouched.
        if (item.vipLimit > 0) {
            if (!VipManager.isVip) {
                activity.showToast("VIP等级不够，无法选中")
                return
            }
            else if (VipManager.vipLevel < item.vipLimit) {
                activity.showToast("VIP等级不够，无法选中")
                return
            }
        }
        activity.dismissLoading()
        activity.pendingGiftP = item.id
        activity.allowSendGiftView?.text = UserXiaoWoSettingActivity.toDisplayText(item.id)
        // With no presenter the label still changes but nothing is sent. A null request sends a
        // null nest id.
        val presenter = activity.getPresenter() as WeddingPresenter?
        presenter?.updateNestInfo(NestInfoBody(id = activity.request?.nestId, giftP = item.id))
    }
}
