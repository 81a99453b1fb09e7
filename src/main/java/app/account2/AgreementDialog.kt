/*
 * Decides at construction whether to show a consent panel or continue right away. If
 * agree_app_protocol is already true, agreeAction runs at once and every view field stays null.
 * Otherwise a ViewStub is inflated and filled with numbered consent text and two clickable
 * document titles. Its agree and disagree buttons are wired to AgreeClickAction and
 * DisagreeClickAction, which read this object's activity, rootView and agreeAction.
 */
package app.account2

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.util.UnderlineClickableSpan
import com.zenmelin.oao.util.setDelayClickListener

class AgreementDialog(val activity: Activity, val agreeAction: () -> Unit) {

    var agreementText: TextView? = null

    var privacyText: TextView? = null

    var agreeButton: View? = null

    var disagreeButton: View? = null

    /**
     * AgreeClickAction hides this view after consent. It stays null when the panel was never
     * inflated.
     */
    var rootView: View? = null

    // Shows the consent panel until the user has agreed; otherwise continues right away.
    init {
        val isAgree = ProfileStorageUtil.prefsSecond.getBoolean("agree_app_protocol", false)
        if (isAgree) {
            agreeAction.invoke()
        } else {
            // If the activity has no view with this id, stub is null, no panel appears and
            // agreeAction is not called from here.
            val stub = activity.findViewById<ViewStub>(R.id.viewStub)
            val inflated = stub?.inflate()
            if (inflated != null) {
                rootView = inflated
                agreementText = inflated.findViewById(R.id.textView)
                privacyText = inflated.findViewById(R.id.textView2)
                agreeButton = inflated.findViewById(R.id.btn_agree)
                disagreeButton = inflated.findViewById(R.id.btn_disagree)


                agreementText?.let {
                    // A scrolling movement method lets the four-point consent text scroll inside
                    // its view.
                    it.movementMethod = ScrollingMovementMethod.getInstance()
                    val spanBuilder = SpannableStringBuilder()
                    spanBuilder.append("1.为了你能安全的使用海龟汤APP，我们将根据《用户协议》及《隐私政策》来帮助你了解我们在收集，使用，存储你个人信息情况以及你享有的权力。").append('\n')
                        .append("2.在你同意APP隐私政策后，为了保障软件与服务正常运行，我们将会收集你的IP，IMSI，IMEI，安装列表，设备序列号，MAC地址，剪切板信息，以保障APP正常数据统计和安全风控。这类信息是为提供服务必须收集的基础信息：我们将遵照相关法律法规进行用户分级管理以及优化服务。").append('\n')
                        .append("3.未经你的同意，我们不会从第三方获取，共享或对外提供你的信息。").append('\n')
                        .append("4.点击“同意”按钮，表示您已之情并同意以上协议和以下约定。")
                    it.text = spanBuilder
                }

                privacyText?.let {
                    // LinkMovementMethod is needed for the clickable spans to receive taps, and a
                    // transparent highlight avoids a colored box over a tapped link.
                    it.movementMethod = LinkMovementMethod.getInstance()
                    it.highlightColor = Color.TRANSPARENT
                    val spannableString = SpannableStringBuilder()

                    // Each span's start and end are read from the builder length before and after
                    // its title is appended, so the span covers exactly that title even if the
                    // surrounding wording changes.
                    spannableString.append("你可以通过阅读完整的")
                    val s1 = spannableString.length
                    spannableString.append("《用户协议》")
                    val e1 = spannableString.length
                    spannableString.setSpan(
                        UnderlineClickableSpan(
                            ServiceLinkClickListener(this, 0),
                            -12529043,
                            false
                        ), s1, e1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.append("和")
                    val s2 = spannableString.length
                    spannableString.append("《隐私政策》")
                    val e2 = spannableString.length
                    spannableString.setSpan(
                        UnderlineClickableSpan(
                            ServiceLinkClickListener(this, 1),
                            -12529043,
                            false
                        ), s2, e2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.append("来了解详细信息")
                    it.text = spannableString
                }

                // Agree hides the panel and continues. Disagree leaves the panel in place and
                // opens another activity.
                agreeButton?.setDelayClickListener(AgreeClickAction(this))

                disagreeButton?.setDelayClickListener(DisagreeClickAction(this))
            }
        }
    }
}
