/*
 * Base list fragment for share screens. initViews reads the share type and script score from the
 * arguments; bindData then asks the presenter for either script brief info or wedding invite
 * detail, depending on type. createAdapter applies an optional button label before delegating to
 * createAdapter2, and the presenter is always an InvitePresenter. The script brief callback stores
 * the result or toasts the error, while the other view callbacks are empty hooks for subclasses.
 */
package app.chat.invite

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.module.share.ShareScriptBrief
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import io.rong.imlib.model.Message
import app.base2.LifecycleView

abstract class ShareBaseFragment<E, AD : BaseQuickAdapter<E, BaseViewHolder>> : BaseListFragment<E, AD, LifecycleView>(),
    ShareMessageView {

    /**
     * Share mode from the "type" argument; when it is null or unmatched, bindData loads nothing.
     */
    var type: String? = null
    var weddingInviteDetail: WeddingInviteDetailResult? = null
    var scriptBrief: ShareScriptBrief? = null
    var scriptScore: Int = 0
    /**
     * Replaced by the btnLabel argument in createAdapter, so it is only final once the adapter
     * exists.
     */
    var buttonText: String = "分享"

    override fun initViews(root: View) {
        super.initViews(root)
        type = arguments?.getString("type")
        scriptScore = arguments?.getInt("scriptScore") ?: 0
    }

    final override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(getContext())
    }

    override fun bindData() {
        super.bindData()
        when (type) {
            "TYPE_SCRIPT", "GAME_RESULT" -> {
                val scriptId = arguments?.getString("scriptId")
                if (scriptId != null) {
                    // The cast throws if the presenter does not implement ShareView.
                    val mPresenter = presenter as ShareView?
                    mPresenter?.fetchShareScriptBriefInfo(scriptId)
                }
            }
            "WEDDING_INVITE" -> {
                val weddingId = arguments?.getString("weddingId")
                if (weddingId != null) {
                    val mPresenter2 = presenter as ShareView?
                    mPresenter2?.fetchWeddingInviteDetail(weddingId)
                }
            }
        }
    }

    final override fun createAdapter(): AD {
        buttonText = arguments?.getString("btnLabel") ?: buttonText
        return createAdapter2()
    }

    protected abstract fun createAdapter2(): AD

    final override fun createPresenter(): LifecycleView {
        return InvitePresenter(this)
    }

    override fun onWeddingInviteResult(success: Boolean, brief: WeddingInviteDetailResult?, errorMessage: String?) {
        // default implementation
    }

    final override fun onScriptBriefResult(success: Boolean, briefInfo: ShareScriptBrief?, errorMessage: String?) {
        if (success) {
            scriptBrief = briefInfo
        } else {
            showToast(errorMessage)
        }
    }

    override fun onMessageSent(requestCode: Int, result: Message?, target: String?, success: Boolean) {
        // default implementation
    }

    override fun onShareTargetResult(requestCode: Int, errorMessage: String?, success: Boolean) {
        // default implementation
    }
}
