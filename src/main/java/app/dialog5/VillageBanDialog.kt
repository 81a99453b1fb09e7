/*
 * Tells the user they are temporarily barred from entering a village, showing the reason and a
 * countdown in minutes and seconds until endTime. The window is sized to 82% of the screen width
 * and cannot be cancelled, so the OK button is the way to close it. The three lateinit views are
 * bound in onViewCreated, and initData and bindListeners both depend on that having happened
 * first.
 */
package app.dialog5

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import app.core.AppInitializer
import app.util2.DisplayUtil
import com.zenmelin.oao.R
import app.ui2.BaseDialog

class VillageBanDialog(context: Context, private val message: String, private val endTime: Long):
    BaseDialog(context) {

    private lateinit var btnOk: TextView

    @SuppressLint("SetTextI18n")
    override fun updateCountdown(second: Int) {
        // For example, 125 seconds gives minute 2 and scnd 5, shown as 2分5秒.
        val minute = second / 60
        val scnd = second % 60
        contentView.text = "暂时被禁止进村${minute}分${scnd}秒"
    }

    override fun onDialogCreated(dialog: Dialog, window: Window) {
        super.onDialogCreated(dialog, window)
        val lp = window.attributes
        // The screen size is refreshed before its width is read, so the 82% uses the current
        // screen width.
        DisplayUtil.updateScreenSize()
        lp.width = (0.82F * DisplayUtil.screenWidth).toInt()
        window.attributes = lp
        dialog.setCancelable(false)
    }

    override fun getLayoutId(): Int  = R.layout.dialog_forbid_match

    private lateinit var reasonView: TextView

    private lateinit var contentView: TextView

    override fun initData() {
        reasonView.text = message
        // Milliseconds left by the app's clock; the countdown is started in whole seconds, and an
        // endTime already past gives zero or a negative value.
        val diffTime = endTime - AppInitializer.appController.getSystemCurrentTime()
        startCountdown(diffTime / 1000)
    }

    override fun bindListeners() {
        btnOk.setOnClickListener { dismiss() }
    }

    override fun onViewCreated(v: View) {
        reasonView = v.findViewById(R.id.text1)
        contentView = v.findViewById(R.id.text2)
        btnOk = v.findViewById(R.id.btnSubmit)
    }

}
