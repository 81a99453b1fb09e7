/*
 * Passes a chosen private chat price condition to the edit screen's presenter, which must be a
 * UserDetailView; a null presenter means the condition is dropped.
 */
package app.dialog2

import app.contract.UserDetailView
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.module.usercenter.UserDetailEditActivity

class PrivateChatChangeAction(private val activity: UserDetailEditActivity) : (UserResponse.ChatPriceInfo) -> Unit {

    override fun invoke(condition: UserResponse.ChatPriceInfo) {
        (activity.presenter as UserDetailView?)?.run {
            modifyPrivateChatCondition(condition)
        }
    }
}
