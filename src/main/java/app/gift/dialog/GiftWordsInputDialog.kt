/*
 * Collects a short text, by default up to 15 characters with a counter, and checks it with the
 * server before handing it back. OK sends the current input to checkSoupKeyPointSensitive on the
 * io scheduler and handles the reply on the main thread. A clean reply goes to resultCallback and
 * closes the dialog, a flagged one highlights the returned words in place, and a failed one shows
 * a toast. Each request is kept in disposables, which is cleared on dismiss so a late reply does
 * not reach a closed dialog.
 */
package app.gift.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import app.net.ApiClient
import app.quiz.HighlightHelper
import app.ui2.DialogBuilder
import app.ui2.InputDialog
import app.util2.ToastUtil
import com.zenmelin.oao.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

class GiftWordsInputDialog(context: Context,
                            builder: DialogBuilder = DialogBuilder().also { it.maxLength = 15; it.showCounter = true },
                            themeResId: Int = -1): InputDialog(context, themeResId, builder) {

    var resultCallback: ((String?) -> Unit)? = null
    private val disposables = CompositeDisposable()

    override fun onOkClick(v: View) {
        val service = ApiClient.getApiService()
        val subscribe = service.checkSoupKeyPointSensitive(inputView?.text?.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success with null or empty data means nothing was flagged, and only then is the
                // text accepted.
                if (it.isSuccess && it.data.isNullOrEmpty()) {
                    resultCallback?.invoke(inputView?.text.toString())
                    dismiss()
                } else if (it.isSuccess) {
                    // Non-empty data lists the sensitive words found in the input
                    HighlightHelper.applyHighlight(inputView?.text.toString(), it.data, inputView)
                } else {
                    if (it.msg.isNullOrEmpty()) {
                        ToastUtil.showToastWithDuration(0, "")
                    } else {
                        ToastUtil.showToastWithDuration(0, it.msg)
                    }
                }
                        }, LoadErrorHandler)
        // Every OK tap starts its own request, and all of them stay held here until dismiss.
        disposables.add(subscribe)
    }

    override fun onCancelClick(v: View) {
        resultCallback?.invoke(null)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        disposables.clear()
    }

    override fun getDefaultTitle(): CharSequence {
        return ""
    }

    override fun getDefaultOkText(): CharSequence {
        return ""
    }

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_gift_words_input
    }

    override fun getDefaultCancelText(): CharSequence {
        return ""
    }

    // Errors thrown by the request arrive here instead of in the result lambda, so the dialog
    // stays open.
    private object LoadErrorHandler: Consumer<Throwable> {
        override fun accept(error: Throwable) {
            error.printStackTrace()
            ToastUtil.showShortToast("")
        }
    }
}
