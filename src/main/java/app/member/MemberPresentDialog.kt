/*
 * Shows a gifted VIP card and lets the user claim it. initData fetches the card by presentId and
 * routes the result to PresentDataHandler, or to VipCardErrorHandler on error. The action button
 * posts the claim, which ReceiveResultHandler or ReceiveErrorHandler handles. Both requests run on
 * the io scheduler and deliver on the main thread, and their subscriptions share one
 * CompositeDisposable that is cleared on dismiss.
 */
package app.member

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.Window
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import app.ui2.BaseDialog
import app.net.ApiClient
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

// 赠送VIP卡券弹窗(领取)
class MemberPresentDialog(
    context: Context,
    private val presentId: Long,
    val sendUid: String,
    val receiveName: String?,
    val sendName: String
) : BaseDialog(context) {

    /**
     * value is compared with the integer state of PresentMemberData in PresentDataHandler.
     */
    enum class PresentStatus(val value: Int) {
        AwaitReceive(0),        // 等待领取
        Received(1),            // 已领取
        Expired(2)              // 已过期
    }

    /**
     * These fields are public and nullable so the handlers can write to them; they stay null until
     * onViewCreated.
     */
    var titleView: TextView? = null
    var receiveNameView: TextView? = null  // 对xxx说
    var contentView: TextView? = null      // 内容
    var sendNameView: TextView? = null     // 某某某赠送(xxx)
    var actionView: TextView? = null      // 领取，已领取
    var tipsView: TextView? = null      // 提示文本

    private var disposables: CompositeDisposable? = null

    override fun getLayoutId(): Int = R.layout.dialog_member_present

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        // Tapping outside dismisses the dialog, which runs onDismiss and cancels pending requests.
        dialog.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View) {
        titleView = view.findViewById(R.id.titleView)
        receiveNameView = view.findViewById(R.id.receiveNameView)
        contentView = view.findViewById(R.id.contentView)
        sendNameView = view.findViewById(R.id.sendNameView)
        actionView = view.findViewById(R.id.actionView)
        tipsView = view.findViewById(R.id.tipsView)
        // The adds in initData and the click handler are null-safe, so they track subscriptions
        // only after this has run.
        disposables = CompositeDisposable()
    }

    override fun initData() {
        // 获取卡券数据
        val disposable = ApiClient.getRankApi().getPresentMember(presentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                PresentDataHandler(this),
                VipCardErrorHandler(this)
            )
        disposables?.add(disposable)
    }

    override fun bindListeners() {
        // 领取
        actionView?.setClickDebouncedDelay(350) {
            // 领取赠送卡券
            val disposable = ApiClient.getRankApi().postVipSend(presentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ReceiveResultHandler(this),
                    ReceiveErrorHandler
                )
            disposables?.add(disposable)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // clear disposes a pending fetch or claim, so its handler does not touch the views after
        // dismissal.
        disposables?.clear()
    }

}
