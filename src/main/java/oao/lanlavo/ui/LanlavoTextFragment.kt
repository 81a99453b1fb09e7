/*
 * Explains the mode and starts its flows. The action button picks flow code 11 or 10 from whether
 * the mode is open, then opens the verify page or the set-password page. The change-password link,
 * shown only while the mode is open, sets code 12 and opens verify. Later pages read
 * LanlavoManager.nightHour to choose their behaviour.
 */
package oao.lanlavo.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.lanlavo.LanlavoFragments
import com.zenmelin.oao.R
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.blankj.utilcode.util.SpanUtils

open class LanlavoTextFragment : LanlavoBaseFragment() {

    protected var titleTextView: TextView? = null
    protected var contentTextView: TextView? = null
    protected var actionTextView: TextView? = null
    protected var changePassTextView: TextView? = null

    final override fun getLayoutId(): Int = R.layout.fragment_lanlavo_model_text

    // Flow codes: 10 enables the mode, 11 disables it, 12 changes the password
    final override fun setupWidgets() {
        actionTextView?.setClickDebouncedDelay(delay = 350L, block = {
            LanlavoManager.nightHour = when (LanlavoManager.isLanlavoOpen()) {
                true -> {
                    val fm = requireFragmentManager()
                    LanlavoFragments.showVerify(fm)
                    11
                }

                false -> {
                    val fm = requireFragmentManager()
                    LanlavoFragments.showSetupPass(fm, "")
                    10
                }
            }
        })
        changePassTextView?.setClickDebouncedDelay(350L) {
            LanlavoManager.nightHour = 12

            val fm = requireFragmentManager()
            LanlavoFragments.showVerify(fm)
        }
    }

    /**
     * The view may be null here, and every lookup is null-safe, so in that case the fields stay
     * null.
     */
    final override fun initViews(view: View?) {
        titleTextView = view?.findViewById(R.id.titleTextView)
        contentTextView = view?.findViewById(R.id.contentTextView)
        actionTextView = view?.findViewById(R.id.actionView)
        changePassTextView = view?.findViewById(R.id.changePassView)
    }

    @SuppressLint("SetTextI18n")
    override fun bindData() {
        refreshUi()
    }

    @SuppressLint("SetTextI18n")
    fun refreshUi() {
        titleTextView?.text = "青少年模式${if (LanlavoManager.isLanlavoOpen()) "已开启" else "未开启"}"
        SpanUtils.with(contentTextView).apply {
            append("青少年模式开启后，用户只能使用适合青少年使用的功能，且无法进行充值，购买道具等操作。每日晚22时至次日早6时期间无法使用海龟汤APP。")
            appendLine()
            append("开启青少年模式，需要先设置独立密码，如忘记密码可以通过申诉重置密码。")
            appendLine()
            append("青少年模式是海龟汤APP为促进青少年健康成长做出的一次尝试，我们优先针对核心场景进行了优化，也将继续致力于优化更多场景。")
        }.create()
        actionTextView?.text = if (LanlavoManager.isLanlavoOpen()) "关闭青少年模式" else "开启青少年模式"
        changePassTextView?.setVisibleIf(LanlavoManager.isLanlavoOpen())
    }

    /**
     * Presenter callbacks are ignored on this page.
     */
    override fun showJoinState(message: String?, success: Boolean, flag: Boolean) = Unit
    override fun showSelectState(message: String?, success: Boolean) = Unit
    override fun showDismissState(msg: String?, success: Boolean, flag: Boolean) = Unit
    final override fun showMemberCount(count: Int?, message: String?, success: Boolean) {
        TODO("Not yet implemented")
    }

}
