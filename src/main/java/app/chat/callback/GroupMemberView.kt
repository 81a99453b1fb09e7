/*
 * Contract a group chat screen implements to receive the notice, brief, name changes, user detail,
 * chat authority and sent images, with hooks for load start and end. onFailure carries the error
 * text.
 */
package app.chat.callback

import app.base2.BaseView
import com.zenmelin.oao.http.result.GroupNoticeResult
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.module.chat.bean.ChatAuthorityResult
import com.zenmelin.oao.module.family.data.GroupBrief
import io.rong.message.ImageMessage

interface GroupMemberView : BaseView{

    fun onNotice(noticeStr : String?)

    fun onFailure(error : String)

    fun onBriefLoaded(success : Boolean, brief : GroupBrief?)

    /**
     * The name comes before the success flag here, the reverse of onBriefLoaded.
     */
    fun onNameChanged(name: String?, success: Boolean)

    fun onNoticeLoaded(result: GroupNoticeResult?)

    fun onImageSent(image: ImageMessage?)

    /**
     * 获取用户信息
     */
    fun onUserDetail(result: UserResponse.DetailResponse?, message : String?)

    fun onLoadEnd()

    fun onLoadStart()

    fun onChatAuthority(
        success: Boolean,
        result: ChatAuthorityResult?,
        message: String?
    )
}
