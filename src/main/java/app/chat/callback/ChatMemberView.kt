/*
 * Contract a chat screen implements to receive the results of its requests, such as user detail,
 * guard state, authority changes, wedding status and sent images. Results arrive as nullable data,
 * some with a success flag and an optional message.
 */
package app.chat.callback

import app.base2.BaseView
import com.zenmelin.oao.http.result.GuardTargetValue
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.module.chat.bean.ChatAuthorityResult
import com.zenmelin.oao.module.wedding.data.WeddingStatusResult
import io.rong.message.ImageMessage

interface ChatMemberView : BaseView {
    fun hideLoading()

    fun showMessage(msg: String?)

    /**
     * 请求到数据状态返回
     */
    fun onUserDetail(data: UserResponse.DetailResponse?, msg: String?)

    fun onImageSent(image: ImageMessage?)

    fun onGuardLoaded(isGuard: Boolean, guard: GuardTargetValue?, msg: String?)

    fun onGuardUpdated(isGuard: Boolean, guard: GuardTargetValue?)

    fun onFailure(msg: String)

    /**
     * mute is nullable, so a result may carry no mute state at all.
     */
    fun onAuthorityChanged(success: Boolean, mute: Boolean?, message: String?)

    fun onWeddingStatus(success: Boolean, status: WeddingStatusResult?)

    fun onLoadEnd()

    fun onChatAuthority(
        success: Boolean,
        result: ChatAuthorityResult?,
        message: String?
    )
}
