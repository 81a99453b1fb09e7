/*
 * Tells a user they are barred from hosting rooms, either permanently or for a countdown. A
 * banEndTime of -1 means a permanent ban with fixed text. Any other value is read as an end time
 * in milliseconds, and the remaining whole seconds are passed to startCountdown. updateCountdown
 * redraws the message with the seconds count shown in green.
 */
package app.dialog5

import android.content.Context
import android.view.View
import android.widget.TextView
import app.core.AppInitializer
import com.zenmelin.oao.R
import com.zenmelin.oao.util.ResourceUtil
import com.blankj.utilcode.util.SpanUtils
import app.ui2.AlertDialog2

class PunishmentDialog(context: Context, private val banEndTime: Long) : AlertDialog2(context) {

    private var descView: TextView? = null

    override fun getDefaultTitle(): CharSequence = ""

    override fun getDefaultOkText(): CharSequence = ""

    override fun getDefaultCancelText(): CharSequence = ""

    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_alert_common

    override fun updateCountdown(seconds: Int) {
        // Rebuilds the whole message on each call. setForegroundColor colours only the segment
        // just appended, so only the seconds number turns green.
        SpanUtils.with(descView)
            .append("检测到你最近有多次恶意开局行为，禁止担任房主")
            .append(seconds.toString())
            .setForegroundColor(ResourceUtil.getColor(com.zenmelin.wolf.common.R.color.colorButtonGreen))
            .append("秒，请遵守海龟汤行为规范")
            .create()
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val v: TextView? = view.findViewById(R.id.desc)
        // descView is kept so that later countdown updates write into the same TextView.
        descView = v
        if (banEndTime == -1L) {
            SpanUtils.with(v)
                .append("检测到你最近有多次恶意开局行为，永久封禁主持权限，请遵守海龟汤行为规范")
                .create()
        } else {
            val restTime =
                (banEndTime - AppInitializer.appController.systemCurrentTime) / 1000
            startCountdown(restTime)
        }
    }
}
