/*
 * Dialog for one red pocket chat message. initData hides the content and requests the pocket info,
 * which LoadRedPocketConsumer then renders. The open button plays an animation and, 500 ms later,
 * sends the receive request, handled by ReceiveSuccessConsumer or ReceiveErrorConsumer. The
 * consumers reach the views and state through the public fields below, and both requests share one
 * CompositeDisposable that is disposed on dismiss.
 */
package ui.dialogs

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.net.ApiClient
import app.ui2.BaseDialog
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.RedPocketResponse
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.chat.RedPocketActivity
import com.zenmelin.oao.util.setDelayClickListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class RedPocketDialog(
    context: Context,
    val extras: Map<String, String>?,
    val messageId: String,
    val packetId: Int
) : BaseDialog(context) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_red_pocket
    }

    /**
     * The view fields stay null until onViewCreated, and every access uses ?. so calls before that
     * do nothing.
     */
    var contentLayout: ConstraintLayout? = null
    var openButton: ImageView? = null
    var senderAvatar: ImageView? = null
    var titleView: TextView? = null
    var messageView: TextView? = null
    var expiredGroup: Group? = null
    var detailView: TextView? = null
    var closeButton: ImageView? = null

    /**
     * Written by LoadRedPocketConsumer and read by ReceiveSuccessConsumer when it builds the
     * notice message.
     */
    var redPocketResult: RedPocketResponse.Result? = null
    /**
     * Created in initData, and requests added through ?. before then are neither tracked nor
     * disposed.
     */
    var requestDisposable: CompositeDisposable? = null
    /**
     * Closed by both receive consumers through DialogUtils.dismissDialog.
     */
    var loadingDialog: AlertDialog? = null

    override fun onViewCreated(view: View) {
        contentLayout = view.findViewById(R.id.content_layout)
        openButton = view.findViewById(R.id.iv_open)
        senderAvatar = view.findViewById(R.id.iv_send_avatar)
        titleView = view.findViewById(R.id.tv_title)
        messageView = view.findViewById(R.id.tv_msg)
        expiredGroup = view.findViewById(R.id.group_expired)
        view.findViewById<TextView>(R.id.tv_expired)
        detailView = view.findViewById(R.id.tv_detail)
        closeButton = view.findViewById(R.id.iv_close)
    }

    override fun bindListeners() {
        openButton?.setDelayClickListener {
            openButton?.setImageResource(R.drawable.anim_open_red_pack)
            val drawable = openButton?.drawable
            // The cast throws if the open-pack drawable is not an AnimationDrawable.
            val animationDrawable = drawable as AnimationDrawable
            animationDrawable.start()
            // The delay lets the animation play before the request. If the dialog is dismissed
            // first, the composite is already disposed, and RxJava disposes a subscription added
            // to a disposed CompositeDisposable immediately.
            openButton?.postDelayed({
                requestDisposable?.add(ApiClient.getApiService().receiveRedPocket(packetId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ReceiveSuccessConsumer(this), ReceiveErrorConsumer(this)))
            }, 500L)
        }

        detailView?.setDelayClickListener {
            RedPocketActivity.start(packetId, context)
        }

        closeButton?.setDelayClickListener {
            dismiss()
        }
    }

    override fun initData() {
        requestDisposable = CompositeDisposable()

        // Only LoadRedPocketConsumer makes the content visible again, and only for states 1 and 3.
        contentLayout?.setVisibleIf(false)

        val subscribe = ApiClient.getApiService().redPocketInfo(packetId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoadRedPocketConsumer(this), LoadErrorConsumer(this))

        requestDisposable?.add(subscribe)

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancels in-flight info and receive requests so their consumers do not update a dismissed
        // dialog. Consumers that call dismiss() also trigger this.
        requestDisposable?.dispose()
    }
}
