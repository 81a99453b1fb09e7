package com.zenmelin.oao.module.usercenter

import app.contract.UserDetailView
import app.dialog2.PrivateChatChangeAction
import app.dialog3.PrivateChatConditionDialog
import kotlin.jvm.internal.FunctionReferenceImpl

/**  开始修改隐私聊天条件的点击事件回调 */
class StartChoosePrivacyConditionRef(
    receiver: Any
) : FunctionReferenceImpl(
    1,
    receiver,
    com.zenmelin.oao.module.usercenter.UserDetailEditActivity::class.java,
    "startChoosePrivacyCondition",
    "startChoosePrivacyCondition(Landroid/view/View;)V",
    0
), (android.view.View) -> kotlin.Unit {
    /**
     * showErrors is set before either branch. Without a privateChatCondition, the presenter's
     * onLogout runs. Otherwise a dialog opens with the current price and flags, and its selection
     * goes to PrivateChatChangeAction.
     */
    override fun invoke(view: android.view.View) {
        val owner: UserDetailEditActivity = b as UserDetailEditActivity
        val userDetail = owner.privateChatCondition
        owner.showErrors = true
        if (userDetail == null) {
            val contract = owner.presenter as UserDetailView?
            contract?.onLogout()
        } else {
            val dialog = PrivateChatConditionDialog(
                owner,
                userDetail.chatPrice,
                userDetail.notFree,
                userDetail.custom,
            )
            val receiver = PrivateChatChangeAction(owner)
            dialog.onConditionSelected = receiver
            dialog.show()
        }
    }
}
