/*
 * Shows a text message in a small non-interactive dialog near the top of the screen, and hides it
 * when the text is null or empty.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.zenmelin.oao.R

class ToastDialog(context: Context) {

    val dialog : AppCompatDialog = AppCompatDialog(context, R.style.InterstellarToastStyle)
    private var messageView : TextView? = null

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.layer_stellar_toast)
        dialog.window?.let {
            // These flags let touches and focus go to the window beneath, so the message never
            // blocks input.
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            it.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            it.setDimAmount(0.0f)
            val params = it.attributes
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            // Fraction of screen height: with TOP gravity the box sits 30% of the way down.
            params.verticalMargin = 0.3F
            it.attributes = params
        }
        messageView = dialog.findViewById(R.id.textView)
    }

    fun showMessage(text: String?) {
        // Null and "" both count as empty: showMessage(null) dismisses, while showMessage("Hi")
        // shows the dialog if hidden; the text is set in both cases.
        val empty = text?.isEmpty() ?: true
        if (empty) {
            if (dialog.isShowing) dialog.dismiss()
        } else {
            if (!dialog.isShowing) dialog.show()
        }
        messageView?.setText(text)
    }

}
