/*
 * Asks the user to answer a partner's request to reset their mutual guard values for relationId.
 * initData loads the request state, and MutualDeleteGuardResultHandler writes the text, seal
 * image, buttons and pending flag into this dialog. A button click then calls respond, which posts
 * the answer. pending decides whether the dialog closes at once or only after the server accepts.
 */
package app.lovers

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.ui2.AlertDialog2
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.widget.UICircleAvatarView
import app.net.ApiClient
import io.reactivex.rxjava3.disposables.CompositeDisposable

class MutualDeleteGuardDialog(
    context: Context,
    private val relationId: Int,
    private val self: SimpleUser?,
    val partner: SimpleUser?
) : AlertDialog2(context) {

    private var leftAvatar: UICircleAvatarView? = null
    private var rightAvatar: UICircleAvatarView?= null
    var contentView: TextView? = null
    var sealView : ImageView? = null
    private val disposables = CompositeDisposable()
    // When set, a button click also closes the dialog right away
    var pending = true

    /**
     * pending starts true, and the handler sets it false only for an open request. In that state a
     * click keeps the dialog up until respond gets a successful result.
     */
    override fun onOkClick(view: View) {
        if (pending) dismiss()
        respond(true)
    }

    override fun onCancelClick(view: View) {
        if (pending) dismiss()
        respond(false)
    }

    override fun getDefaultTitle(): CharSequence {
        return "互删守护值"
    }

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_mutual_delete_guard
    }

    override fun initData() {
        val disposable = ApiClient.getRankApi().getGuardianDelete(relationId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MutualDeleteGuardResultHandler(this), MutualDeleteGuardErrorHandler)
        disposables.add(disposable)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        leftAvatar = view.findViewById(R.id.leftAvatarView)
        rightAvatar = view.findViewById(R.id.rightAvatarView)
        contentView = view.findViewById(R.id.contentTextView)
        sealView = view.findViewById(R.id.sealView)
        leftAvatar?.setAvatar(partner?.avatar)
        rightAvatar?.setAvatar(self?.avatar)
    }

    /**
     * clear() disposes the current subscriptions but leaves the container usable. A reply that
     * respond adds after an early dismiss still runs and can still show its toast.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        disposables.clear()
    }


    /**
     * Sends 1 for agree and 0 for refuse. Only a successful result dismisses. A server message or
     * an error is shown as a toast, and the dialog stays open for another try.
     */
    private fun respond(agree: Boolean) {
        val disposable = ApiClient.getRankApi().replyGuardianDelete(relationId, if (agree) 1 else 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess) {
                    ToastUtil.showShortToast(if (agree) "你已同意" else "你已拒绝")
                    dismiss()
                } else {
                    ToastUtil.showShortToast(result.msg)
                }
            }, { throwable ->
                throwable.printStackTrace()
                ToastUtil.showShortToast("数据获取异常")
            })
        disposables.add(disposable)
    }

}
