/*
 * Shows a keepsake offer identified by expressId and lets the user accept or refuse it. initData
 * loads the offer on an IO thread and hands it to KeepsakeExpressInfoHandler, which stores it in
 * expressData and fills the views found in onViewCreated. A button click goes through respond,
 * which answers only an offer that is still open and reports success through resultCallback. Both
 * requests share one CompositeDisposable that is cleared on dismiss.
 */
package app.lovers

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.net.ApiClient
import app.relation.RelationTypes
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.relation.LoversDialogs
import app.ui2.AlertDialog2
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.ExpressKeepsakeData
import com.plugin.anim.render.UIAnimatableView
import io.reactivex.rxjava3.disposables.CompositeDisposable

class KeepsakeExpressDialog(context: Context,
                            private val expressId: String,
                            private val keepsakeType: Int) : AlertDialog2(context, LoversDialogs.dialogTheme()) {

    /**
     * Holds both the load and the reply subscriptions, so clearing it on dismiss stops their
     * results from reaching a closed dialog.
     */
    private val disposables = CompositeDisposable()

    /**
     * Invoked only after the server accepts the reply, with the user's choice and the keepsakeType
     * this dialog was built with.
     */
    var resultCallback: ((isAgree: Boolean, keepsakeType: Int) -> Unit)? = null


    override fun onOkClick(view: View) {
        respond(true)
    }

    override fun onCancelClick(view: View) {
        respond(false)
    }

    override fun getDefaultTitle(): CharSequence {
        return "认证申请"
    }

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_relation_keepsake_express_content
    }

    override fun getDefaultOkText(): CharSequence {
        return "同意"
    }

    override fun getDefaultCancelText(): CharSequence {
        return "拒绝"
    }

    override fun initData() {
        // The info handler writes propIconView and propNameView, so onViewCreated must have run
        // before this response arrives on the main thread.
        val disposable = ApiClient.getShopApi().getExpressKeepsake(expressId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(KeepsakeExpressInfoHandler(this), KeepsakeExpressErrorHandler)
        disposables.add(disposable)
    }

    private lateinit var tipsView: TextView
    lateinit var propIconView: UIAnimatableView
    lateinit var propNameView: TextView

    /**
     * Stays null until the load succeeds; respond treats null as nothing to answer and just
     * closes.
     */
    var expressData: ExpressKeepsakeData? = null

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        tipsView = view.findViewById(R.id.tipsView)
        propIconView = view.findViewById(R.id.propIconView)
        propNameView = view.findViewById(R.id.propNameView)

        val typeText = RelationTypes.getRelationName(keepsakeType)
        tipsView.text = "请收下信物，成为我的${typeText}吧~"

    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        disposables.clear()
    }

    /**
     * Sends 1 for agree and 0 for refuse. Only an offer with status 0 that is not expired is
     * answered; a null, decided or expired offer closes the dialog with no request. Success, a
     * server message and a thrown error all end in dismiss, so a failed reply cannot be retried
     * from this instance.
     */
    private fun respond(agree: Boolean) {
        expressData?.let {
            if (it.status == 0 && it.isExpire.not()) {
                val disposable = ApiClient.getShopApi().replyClose(expressId, if (agree) 1 else 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        if (result.isSuccess) {
                            resultCallback?.invoke(agree, keepsakeType)
                        } else {
                            ToastUtil.showShortToast(result.msg)
                        }
                        dismiss()
                    }, {  throwable ->
                        throwable.printStackTrace()
                        ToastUtil.showShortToast("数据获取失败，请稍候重试")
                        dismiss()
                    })
                disposables.add(disposable)
            } else {
                dismiss()
            }
        } ?: dismiss()
    }
}
