/*
 * Ignores the flag and toasts renewal if the activity's cached info already says VIP, or opened
 * otherwise, then asks a VipContract presenter to refresh VIP info.
 */
package com.zenmelin.oao.module.member

import agreement.VipContract

class RenewSuccessHandler(private val activity: MemberActivity) : (Boolean) -> Unit {
    override fun invoke(mode: Boolean) {
        if (activity.vipInfo?.isVip == true) {
            activity.showToast("已成功续费会员")
        } else {
            activity.showToast("已开通会员")
        }
        (activity.getPresenter() as? VipContract)?.getUserVipInfo()
    }
}
