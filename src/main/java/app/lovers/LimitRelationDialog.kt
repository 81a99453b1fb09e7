/*
 * Loads the proposal when initData runs, on the io scheduler, and fills the tips and prop views on
 * the main thread. onViewCreated must have bound those lateinit views before any result arrives.
 * Both buttons go through reply, which sends the answer only once a proposal has loaded. Every
 * request is added to one CompositeDisposable that is cleared on dismiss, so a response that
 * arrives after the dialog closes is dropped instead of touching its views.
 */
package app.lovers

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.avatar.loadAnimatable
import app.net.ApiClient
import app.relation.LoversDialogs
import app.ui2.AlertDialog2
import app.util2.ToastUtil
import com.plugin.anim.render.UIAnimatableView
import com.zenmelin.oao.R
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.LimitRelationItem
import com.zenmelin.oao.http.result.LimitRelationPropose
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Shows the limited-relation proposal proposeId (from the chat's "查看关系卡片" link) and answers it:
 * ok accepts (1), cancel refuses (0). LimitRelationResultConsumer tells the proposer and closes
 * the dialog.
 */
class LimitRelationDialog(context: Context, private val proposeId: Int) :
    AlertDialog2(context, LoversDialogs.dialogTheme()) {

    /**
     * Holds the load and the reply subscriptions together, so onDismiss can end both with one
     * call.
     */
    private val disposables = CompositeDisposable()

    /**
     * Null until the proposal is loaded. While it is null, both buttons only close the dialog.
     */
    var propose: LimitRelationPropose? = null

    private lateinit var tipsView: TextView
    private lateinit var propIconView: UIAnimatableView
    private lateinit var propNameView: TextView

    override fun getDefaultTitle(): CharSequence = "限定关系申请"

    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_relation_keepsake_express_content

    override fun getDefaultOkText(): CharSequence = "同意"

    override fun getDefaultCancelText(): CharSequence = "拒绝"

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        tipsView = view.findViewById(R.id.tipsView)
        propIconView = view.findViewById(R.id.propIconView)
        propNameView = view.findViewById(R.id.propNameView)
    }

    override fun initData() {
        val disposable = ApiClient.getShopApi().getLimitRelationPropose(proposeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess) {
                    // Set only on a successful result; a failed result leaves it null, so the
                    // buttons then just close the dialog.
                    propose = result.data
                    propNameView.text = propIconView.loadAnimatable(result.data?.itemId)?.name
                    // A missing sender name gives an empty prefix, not the text "null".
                    tipsView.text = "${result.data?.fromName ?: ""}邀请你绑定限定关系"
                } else {
                    ToastUtil.showShortToast(result.msg)
                }
            }, {
                // A network error closes the dialog. A failed result only shows its message and
                // leaves the dialog open.
                it.printStackTrace()
                ToastUtil.showShortToast("加载失败，请检查网络后重试")
                dismiss()
            })
        disposables.add(disposable)
    }

    override fun onOkClick(view: View) {
        reply(1)
    }

    override fun onCancelClick(view: View) {
        reply(0)
    }

    private fun reply(oper: Int) {
        // True before the load finishes and after a failed load, so no answer is sent for a
        // proposal this dialog never showed.
        if (propose == null) {
            dismiss()
            return
        }
        val disposable = ApiClient.getShopApi().replyLimitRelationPropose(proposeId, oper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LimitRelationResultConsumer<Result<LimitRelationItem>>(this, oper), ReplyErrorConsumer)
        disposables.add(disposable)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // clear disposes of the current subscriptions but keeps the container usable, unlike
        // dispose, which would drop anything added later.
        disposables.clear()
    }
}
