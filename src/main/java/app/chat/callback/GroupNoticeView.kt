/*
 * Contract for a group notice screen that receives the notice, brief, name change and sent images.
 * onImageSent here takes a non-null image, unlike in GroupMemberView.
 */
package app.chat.callback

import app.base2.BaseView
import com.zenmelin.oao.http.result.GroupNoticeResult
import com.zenmelin.oao.module.family.data.GroupBrief
import io.rong.message.ImageMessage

interface GroupNoticeView : BaseView {
    fun hideLoading()

    fun onNameChanged(name: String?, success: Boolean)

    fun onNoticeLoaded(result: GroupNoticeResult?)

    fun onImageSent(image: ImageMessage)

    fun onBriefLoaded(success: Boolean, brief: GroupBrief?)

    fun onLoadEnd()
}
