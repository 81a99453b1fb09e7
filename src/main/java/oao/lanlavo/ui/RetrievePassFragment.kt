/*
 * Shows fixed instructions for resetting the password and nothing else.
 */
package oao.lanlavo.ui

import android.annotation.SuppressLint
import com.zenmelin.oao.ktx.setVisibleIf
import com.blankj.utilcode.util.SpanUtils

class RetrievePassFragment : LanlavoTextFragment() {

    @SuppressLint("SetTextI18n")
    override fun bindData() {
        titleTextView?.text = "找回密码"
        SpanUtils.with(contentTextView).apply {
            append("若您需要重置青少年模式的密码，请您发送邮件至teeny.reset@mail.example，主题命名为【你的海龟汤账号ID+青少年模式密码重置】")
            appendLine()
            append("邮件中请你上传本人手持身份证和写有\"仅用于海龟汤APP密码重置\"，账号ID的纸张照片，要求本人，身份证和纸张在同一照片中，且字迹清晰可辩。你的资料仅用于密码重置申诉，海龟汤APP不会泄露您的个人信息，并会尽快为你处理。")
            appendLine()
        }.create()
        actionTextView?.setVisibleIf(false)
        changePassTextView?.setVisibleIf(false)
    }

    /**
     * Results from the presenter are ignored here.
     */
    override fun showJoinState(message: String?, success: Boolean, flag: Boolean) = Unit

    override fun showDismissState(msg: String?, success: Boolean, flag: Boolean) = Unit

    override fun showSelectState(message: String?, success: Boolean) = Unit
}
