/*
 * Alert dialog whose OK label counts down from 3 seconds. onViewCreated sets the description text
 * and starts a 3-second countdown, and updateCountdown rewrites the OK label with the seconds
 * left. onTimeout clicks OK itself, so the base dialog's OK handling runs without user input.
 */
package app.dialog5

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zenmelin.oao.R
import app.ui2.AlertDialog2

class CountdownAlertDialog(context: Context) : AlertDialog2(context) {

    override fun onTimeout() {
        super.onTimeout()
        okButton?.performClick()
    }

    override fun updateCountdown(leftSecond: Int) {
        okButton?.text = "离开(${leftSecond}S)"
    }

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_alert_common
    }

    override fun getDefaultTitle(): CharSequence {
        return "房间已开局"
    }

    override fun getDefaultOkText(): CharSequence {
        return "离开(3S)"
    }

    override fun getDefaultCancelText(): CharSequence {
        return ""
    }

    override fun onViewCreated(rootView: View) {
        super.onViewCreated(rootView)
        rootView.findViewById<TextView?>(R.id.desc)?.text = "当前房间为精选汤，未购买用户无法参与"
        startCountdown(3)
    }
}
