/*
 * Ignores the flag, shows a membership-opened toast, and asks a VipContract presenter to refresh
 * VIP info.
 */
package com.zenmelin.oao.module.member

import agreement.VipContract

class PurchaseSuccessHandler(private val activity: MemberActivity) : (Boolean) -> Unit {
    override fun invoke(mode: Boolean) {
        activity.showToast("已开通会员")
        (activity.getPresenter() as? VipContract)?.getUserVipInfo()
    }
}
