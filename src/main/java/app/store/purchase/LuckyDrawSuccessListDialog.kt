/*
 * Lists multi-draw prizes in a four-column grid, with an optional limited-time discount. Callers
 * set remainSeconds, drawResult, disposable and resultCallback. CountdownConsumer reads these on
 * each tick and hides the discount rows when the deadline passes. While the discount is live,
 * confirm first asks through an alert before closing, and continue reports to resultCallback
 * whether the discount still applies. Dismissing the dialog disposes the countdown subscription.
 */
package app.store.purchase

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.lucky.data.LuckyDrawConfigResult
import com.zenmelin.oao.module.store.adapter.LuckyDrawSuccessListAdapter
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.SpannableDescriptionSetter
import app.ui2.BaseDialog
import app.ui2.DialogBuilder
import io.reactivex.rxjava3.disposables.Disposable

class LuckyDrawSuccessListDialog(context: Context) :
    BaseDialog(context) {

    override fun getLayoutId(): Int =
        R.layout.dialog_lucky_draw_list_success

    /**
     * The view fields stay null until onViewCreated looks them up, so every use is null-safe.
     */
    var recyclerView: RecyclerView? = null
    var confirmView: View? = null
    var continuedView: View? = null

    var discountTimeView: TextView? = null
    var discountLabelView: TextView? = null
    var lotteryNumView: TextView? = null
    var discountView: TextView? = null

    var adapter: LuckyDrawSuccessListAdapter? = null

    /**
     * Receives true if continue is tapped before the deadline and false after; when it is null,
     * the tap does nothing.
     */
    var resultCallback: ((Boolean) -> Unit)? = null

    /**
     * The countdown subscription. CountdownConsumer disposes it on expiry and onDismiss disposes
     * it again; a second dispose in RxJava has no effect.
     */
    var disposable: Disposable? = null

    // Discount deadline as epoch seconds
    var remainSeconds: Int = 0

    /**
     * CountdownConsumer reads priceForTen from this to fill lotteryNumView after the discount
     * expires.
     */
    var drawResult: LuckyDrawConfigResult? = null

    override fun bindListeners() {
        confirmView?.let {
            it.setClickDebouncedDelay(350){
                // With the default remainSeconds of 0, 0 is never greater than the current time,
                // so confirm closes straight away.
                if (remainSeconds * 1000L > System.currentTimeMillis()) {
                    val message = SpanUtils.with(null).append("关闭弹窗后，本次").append("额外折扣将直接失效是否确定离开？")
                        .setForegroundColor(0xFFFBE633.toInt())
                        .create()
                    // The alert cannot be cancelled by the back key or an outside touch, so the
                    // user must pick one of its two buttons.
                    val builder = DialogBuilder()
                    builder.setContentLayoutId(R.layout.dialog_alert_common)
                    builder.setCancelable(false)
                    builder.title = if (TextUtils.isEmpty("")) "提示" else ""
                    builder.setCanceledOnTouchOutside(false)
                    builder.okText = "残忍离开"
                    builder.setCancelBackgroundColor(R.color.colorLuckyActionGrey)
                    builder.setCancelTextColor(com.zenmelin.wolf.common.R.color.colorTextDarkGray)
                    builder.setOkBackgroundColor(R.color.colorLuckyActionGreen)
                    builder.background = ContextCompat.getDrawable(context, R.drawable.bg_092b2d_radius_20dp)
                    builder.cancelText = "我再想想"
                    builder.contentInitializer = SpannableDescriptionSetter(message) as (View) -> Unit
                    // Both buttons close the alert (a given listener replaces its own dismiss);
                    // only the confirm button also closes this dialog.
                    builder.okListener = { alert, _ -> alert.dismiss(); dismiss() }
                    builder.cancelListener = { alert, _ -> alert.dismiss() }
                    builder.create(context)
                } else {
                    // No live discount means nothing is lost, so the dialog closes without asking.
                    dismiss()
                }
            }
        }
        continuedView?.let {
            it.setClickDebouncedDelay(350){
                // Uses the same deadline test as confirm. Neither branch closes this dialog; that
                // is left to the callback.
                if (remainSeconds * 1000L > System.currentTimeMillis()) {
                    resultCallback?.invoke(true)
                } else {
                    resultCallback?.invoke(false)
                }
            }
        }
    }

    override fun onViewCreated(view: View) {
        recyclerView = findViewById(R.id.recyclerView)
        confirmView = findViewById(R.id.confirmView)
        continuedView = findViewById(R.id.continuedView)

        lotteryNumView = findViewById(R.id.lotteryNumView)
        discountTimeView = findViewById(R.id.discountTimeView)
        discountLabelView = findViewById(R.id.discountLabelView)
        discountView = findViewById(R.id.discountView)

        recyclerView?.apply {
            layoutManager = GridLayoutManager(context, 4)
            // Inside apply, plain adapter means the RecyclerView's property, so also() stores the
            // same instance in the dialog's own field through this@.
            adapter = LuckyDrawSuccessListAdapter().also { this@LuckyDrawSuccessListDialog.adapter = it }
        }
        // The discount rows start hidden and appear only after updateCountdownState(true).
        updateCountdownState(false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops the ticks, so CountdownConsumer no longer touches the views of a closed dialog.
        disposable?.dispose()
    }

    override fun isCancelable(): Boolean {
        return true
    }

    /** Shows or hides the discount rows (label, countdown and discount value) together. */
    fun updateCountdownState(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden rows give up their layout space.
        val visibility = if (visible) View.VISIBLE else View.GONE
        discountLabelView?.visibility = visibility
        discountTimeView?.visibility = visibility
        discountView?.visibility = visibility
    }
}
