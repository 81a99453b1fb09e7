/*
 * Shows a full-screen, non-cancelable dialog for choosing between two call names, with a
 * countdown. The dialog hosts an empty FrameLayout, and the binding field holds the panel views
 * that the companion's resetCallViews and showCallNames restyle. CallNameTimer holds the dialog
 * weakly and writes into binding, so once dismiss() nulls binding its updates do nothing.
 */
package app.live.auction

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatButton
import app.binding.AuctionLimitRelationBinding
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.ActivityStack
import java.lang.ref.WeakReference

/**
 * 叫名
 */
@SuppressLint("SetTextI18n")
class CallNameDialog(val context: Context) {
    val dialog: AppCompatDialog = AppCompatDialog(context, R.style.Theme_AppCompat_Light_Dialog)
    val container = FrameLayout(context)
    /**
     * Created on first use on the main looper; dismiss() clears everything posted to it.
     */
    val handler by lazy { Handler(Looper.getMainLooper()) }
    val dismissRunnable = Runnable { dismiss() }

    /** ### Init */
    init {
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps are ignored, which leaves closing to dismiss().
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(container)
        // Top-start gravity, MATCH_PARENT size, no animation and a transparent background make the
        // window fill the screen with no frame.
        dialog.window?.setGravity(Gravity.TOP or Gravity.START)
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog.window?.setWindowAnimations(R.style.NoneDialogStyle)
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
    }

    /** ### Runtime */
    var timer: CallNameTimer? = null
    var binding: AuctionLimitRelationBinding? = null

    /** ### Interfaces */
    fun dismiss() {
        // Clears all pending callbacks, such as dismissRunnable, so none of them runs after this
        // dismiss.
        handler.removeCallbacksAndMessages(null)
        binding = null
        dialog.dismiss()
        // Releases ImmersionBar state for this dialog on the current top activity, if there is
        // one.
        val activity = ActivityStack.getInstance().topBaseActivity
        if (null != activity) {
            ImmersionBar.destroy(activity, dialog)
        }
    }

    /**
     * Ticks once per second over seconds*1000 ms. The dialog is held only through a WeakReference.
     */
    class CallNameTimer(layer: CallNameDialog, seconds: Long, val label: String) : CountDownTimer(seconds * 1000, 1000) {
        private val layerRef = WeakReference(layer)

        /**
         * Resets the panel the same way resetCallViews does: names, divider and confirm button are
         * hidden, and both buttons go back to white text on the plain background.
         */
        override fun onFinish() {
            layerRef.get()?.let { l -> l.binding?.let { b ->
                b.apply {
                    leftCallNameView.visibility = View.GONE
                    rightCallNameView.visibility = View.GONE
                    leftCallSelectView.apply {
                        setTextColor(0xFFFFFFFF.toInt())
                        setBackgroundResource(R.drawable.bg_2d2d2d_radius)
                    }
                    rightCallSelectView.apply {
                        setTextColor(0xFFFFFFFF.toInt())
                        setBackgroundResource(R.drawable.bg_2d2d2d_radius)
                    }
                    lineImageView.visibility = View.GONE
                    btnOk.visibility = View.GONE
                }
            } }
        }

        override fun onTick(mills: Long) {
            // Integer division truncates, so 9500 ms left shows as 9S followed by the label.
            val seconds = mills / 1000
            val label = "${seconds}S $label"
            layerRef.get()?.let { l -> l.binding?.apply {
                countdownView.text = label
            } }
        }
    }

    companion object {
        /**
         * Restores the unselected look. showCallNames calls it first so that only the newly tapped
         * button stays highlighted.
         */
        fun resetCallViews(binding: AuctionLimitRelationBinding) {
            binding.apply {
                leftCallNameView.visibility = View.GONE
                rightCallNameView.visibility = View.GONE
                leftCallSelectView.apply {
                    setTextColor(0xFFFFFFFF.toInt())
                    setBackgroundResource(R.drawable.bg_2d2d2d_radius)
                }
                rightCallSelectView.apply {
                    setTextColor(0xFFFFFFFF.toInt())
                    setBackgroundResource(R.drawable.bg_2d2d2d_radius)
                }
                lineImageView.visibility = View.GONE
                btnOk.visibility = View.GONE
            }
        }

        /**
         * Marks view with yellow text and a stroked background, then shows the divider, the
         * confirm button and both labels. When isLeftFirst is true, firstCallName goes on the left
         * and secondCallName on the right; otherwise the sides are reversed.
         */
        fun showCallNames(binding: AuctionLimitRelationBinding,
                          isLeftFirst: Boolean,
                          view: AppCompatButton,
                          firstCallName: String,
                          secondCallName: String) {
            resetCallViews(binding)

            view.apply {
                setTextColor(0xFFf8e155.toInt())
                setBackgroundResource(R.drawable.bg_2d2d2d_stroke_fff8e155_radius)
            }
            binding.apply {
                lineImageView.visibility = View.VISIBLE
                btnOk.visibility = View.VISIBLE
                leftCallNameView.visibility = View.VISIBLE
                rightCallNameView.visibility = View.VISIBLE
                if (isLeftFirst) {
                    leftCallNameView.text = firstCallName
                    rightCallNameView.text = secondCallName
                } else {
                    leftCallNameView.text = secondCallName
                    rightCallNameView.text = firstCallName
                }
            }
        }
    }
}
