/*
 * Turns the give result flag into a success or failure toast on the activity.
 */
package com.zenmelin.oao.module.member

class GiveResultHandler(private val activity: GiveMemberActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        val message = if (success) "赠送成功" else "赠送失败"
        activity.showToast(message)
    }
}
