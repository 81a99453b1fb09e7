package app.live.auction

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.ActivityStack

@SuppressLint("SetTextI18n")
class LoadingDialog(private val context: Context) {

    val dialog = AppCompatDialog(context, R.style.Theme_AppCompat_Light_Dialog)

    /**
     * Created on first use, so a dialog that is never dismissed never creates this Handler.
     */
    private val mainHandler = lazy { Handler(Looper.getMainLooper()) }
    private val dismissTask = ViewActionTask(this, 0)

    private val contentLayout = FrameLayout(context)

    init {
        // AppCompat requires window features to be requested before setContentView, so this must
        // stay ahead of it.
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // Neither an outside touch nor back closes the dialog, so it closes only through
        // dismiss().
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(contentLayout)
        dialog.window?.setGravity(Gravity.START or Gravity.TOP)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window?.setWindowAnimations(R.style.NoneDialogStyle)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun dismiss() {
        // Passing null drops every pending callback and message, so a queued task cannot run after
        // the dialog is gone.
        mainHandler.value.removeCallbacksAndMessages(null)
        dialog.dismiss()
        ActivityStack.getInstance().topBaseActivity?.let {
            ImmersionBar.destroy(it, dialog)
        }
    }
}
