/*
 * Shows a warning about malicious game starts in one of two ways: as a floating window over other
 * apps, or, without draw-over permission, as a dialog in the top activity. showMonitorAlert stores
 * the report id, tag, host name, dialog style and time in shared fields. It then either builds the
 * overlay at once or schedules message 12901 on a main-looper handler. When that message arrives,
 * the handler reads those fields and the monitoring flag. It picks either a plain notice or a
 * report prompt that colours the host name, and reposts the check while the top activity is
 * finishing or destroyed.
 */
package app.game.story3

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.common.res.ResourceHelper
import app.core.AppInitializer
import app.story.DismissDialogListener
import app.util2.DisplayUtil
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.util.CancelMonitorClickListener
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.NoOpClickListener
import com.zenmelin.oao.util.RemoveViewOnClickListener
import com.zenmelin.oao.util.ReportHostClickListener
import com.zenmelin.oao.util.UnderlineClickableSpan
import java.lang.ref.WeakReference

object SystemMonitorHelper {

    /**
     * Built during object initialization with a reference to this singleton; every delayed check
     * is posted here.
     */
    private val handler: MonitorHandler = MonitorHandler(this)

    /**
     * Runs on the main looper, so the dialogs are created on the UI thread.
     */
    class MonitorHandler(helper: SystemMonitorHelper) : Handler(Looper.getMainLooper()) {

        private val helperRef: WeakReference<SystemMonitorHelper> = WeakReference(helper)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Ignores every other message code, and does nothing once the weak reference to the
            // helper has been cleared.
            if (msg.what == 12901 && helperRef.get() != null) {
                // With no top activity, the message is dropped and no retry is scheduled.
                val activity = ActivityStack.getInstance().topBaseActivity
                if (activity != null) {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        // showMonitorAlert sets this false on its fallback path and true when it
                        // uses an overlay; while it is true, the check shows nothing.
                        if (!monitoring) {
                            // useFullDialog selects the plain notice; otherwise a report prompt
                            // that names the host is shown.
                            if (useFullDialog) {
                                DialogUtils.createSimpleDialog(
                                    activity,
                                    "提示",
                                    "系统监控到您存在恶意开局倾向，请合理主持，共同维护游戏环境~",
                                    "知道了",
                                    DismissDialogListener(8)
                                )
                            } else {
                                val sb = SpannableStringBuilder()
                                sb.append("系统监控到房主")
                                // start and end bracket only the host name: with the 7-character
                                // prefix and host "Ann", the colour span covers 7 to 10.
                                val start = sb.length
                                // Captured when the prompt is built and handed to the report
                                // listener.
                                val reportTime = System.currentTimeMillis()
                                sb.append(hostName ?: "")
                                val end = sb.length
                                // A null or empty host name leaves end equal to start, so no span
                                // is set.
                                if (end > start) {
                                    sb.setSpan(
                                        ForegroundColorSpan(-43691),
                                        start,
                                        end,
                                        33
                                    )
                                }

                                sb.append("存在恶意开局行为，请问是否属实~")

                                DialogUtils.createAlertDialog(
                                    activity,
                                    false,
                                    "提示",
                                    sb,
                                    "举报",
                                    "取消",
                                    ReportClickListener(reportTime),
                                    DismissDialogListener(9)
                                )
                            }
                        }
                    } else {
                        // The top activity is finishing or destroyed, so the check is posted again
                        // one second later.
                        SystemMonitorHelper.scheduleMonitorCheck()
                    }
                }
            }
        }
    }

    /**
     * These fields are written by each showMonitorAlert call. The handler reads hostName and
     * useFullDialog only when the delayed check fires, so a newer call changes what a pending
     * check shows.
     */
    @JvmField var monitorId: String? = null
    @JvmField var monitorTag: String? = null
    @JvmField var monitorTime: Long? = null
    private var hostName: String? = null
    /**
     * When true, the report-prompt overlay and the fallback scheduling are both skipped; the
     * full-dialog overlay is still shown.
     */
    var suppressed: Boolean = false
    /**
     * Starts true, so the handler shows no in-app dialog until a fallback has cleared this flag.
     */
    @JvmField var monitoring: Boolean = true
    private var useFullDialog: Boolean = false

    // Retries showing the in-app dialog after a short delay, once an activity is available.
    fun scheduleMonitorCheck() {
        // Removing any pending message first keeps at most one check queued, so repeated calls
        // restart the one-second delay.
        if (this.handler.hasMessages(12901)) {
            this.handler.removeMessages(12901)
        }

        val msg = Message.obtain()
        msg.what = 12901
        this.handler.sendMessageDelayed(msg, 1000L)
    }

    /**
     * Every argument is stored in the shared fields before branching, so the delayed handler sees
     * them on the fallback path too.
     */
    fun showMonitorAlert(
        reportId: String?,
        alertTag: String?,
        host: String?,
        fullDialog: Boolean,
        timestamp: Long?
    ) {
        // Used only as the context for the overlay permission check.
        val controller = AppInitializer.appController

        monitorId = reportId
        monitorTag = alertTag
        hostName = host
        useFullDialog = fullDialog
        monitorTime = timestamp

        // Overlay windows need the draw-over-apps permission; otherwise fall back to an in-app dialog.
        if (Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(controller)) {
            // Marks the overlay path, which keeps the handler from also showing an in-app dialog.
            monitoring = true
            if (useFullDialog) {
                val layoutParams = WindowManager.LayoutParams()
                val windowManager = ResourceHelper.context.getSystemService("window") as WindowManager

                layoutParams.height = -2
                DisplayUtil.updateScreenSize()
                // The width is 82 percent of the refreshed screen width, truncated: a 1080-pixel
                // screen gives 885 pixels.
                layoutParams.width = (DisplayUtil.screenWidth * 0.82).toInt()
                layoutParams.format = 1
                layoutParams.flags = 1280
                layoutParams.gravity = 17

                // These assignments run in order, so on API 26 and above the second one replaces
                // the first.
                if (Build.VERSION.SDK_INT >= 23) {
                    layoutParams.type = 2002
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    layoutParams.type = 2038
                }
                if (Build.VERSION.SDK_INT < 23) {
                    layoutParams.type = 2003
                }

                val inflater = LayoutInflater.from(ResourceHelper.context)
                // Inflated with no parent, because the window manager hosts it directly.
                val rootView = inflater.inflate(R.layout.dialog_system_monitor, null)

                val confirmButton = rootView.findViewById<TextView>(R.id.alert_btn_ok)
                val messageTextView = rootView.findViewById<TextView>(R.id.desc)
                val cancelButton = rootView.findViewById<TextView>(R.id.alert_btn_cancel)
                val titleTextView = rootView.findViewById<TextView>(R.id.alert_title)

                messageTextView.text = "系统监控到您存在恶意开局倾向，请合理主持，共同维护游戏环境~"
                // Only the confirm button stays visible, and its listener receives the window
                // manager and this view, so that listener is the sole control on the added window.
                cancelButton.visibility = View.GONE
                titleTextView.text = "提示"

                confirmButton.setOnClickListener(RemoveViewOnClickListener(windowManager, rootView))
                windowManager.addView(rootView, layoutParams)
            } else if (!suppressed) {
                // The report listener keeps these copies, so a later call that overwrites the
                // fields does not change this prompt's report.
                val currentId = monitorId
                val currentTag = monitorTag
                val hostRef = hostName ?: ""
                val currentTime = monitorTime

                val layoutParams = WindowManager.LayoutParams()
                val windowManager = ResourceHelper.context.getSystemService("window") as WindowManager

                layoutParams.height = -2
                DisplayUtil.updateScreenSize()
                layoutParams.width = (DisplayUtil.screenWidth * 0.82).toInt()
                layoutParams.format = 1
                layoutParams.flags = 1280
                layoutParams.gravity = 17

                if (Build.VERSION.SDK_INT >= 23) {
                    layoutParams.type = 2002
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    layoutParams.type = 2038
                }
                if (Build.VERSION.SDK_INT < 23) {
                    layoutParams.type = 2003
                }

                val inflater = LayoutInflater.from(ResourceHelper.context)
                val rootView = inflater.inflate(R.layout.dialog_system_monitor, null)

                val messageTextView = rootView.findViewById<TextView>(R.id.desc)
                val cancelButton = rootView.findViewById<TextView>(R.id.alert_btn_cancel)
                val confirmButton = rootView.findViewById<TextView>(R.id.alert_btn_ok)
                val titleTextView = rootView.findViewById<TextView>(R.id.alert_title)

                titleTextView.text = "提示"
                cancelButton.setOnClickListener(CancelMonitorClickListener(windowManager, rootView))

                // The report time here comes from AppController, while the in-app prompt uses
                // System.currentTimeMillis.
                val reportTime = AppController.get().getSystemCurrentTime()
                confirmButton.setOnClickListener(
                    ReportHostClickListener(reportTime, currentTag, currentId, currentTime, windowManager, rootView)
                )

                // LinkMovementMethod lets the clickable span on the host name receive taps.
                messageTextView.movementMethod = LinkMovementMethod.getInstance()

                val pre = "系统监控到房主"
                val mid = hostRef
                val suf = "存在恶意开局行为，请问是否属实~"
                val fullText = "$pre$mid$suf"

                val spannable = SpannableString(fullText)
                // The span covers just the host name: the 7-character prefix and host "Ann" give a
                // range of 7 to 10.
                val midStart = pre.length
                val midEnd = midStart + mid.length

                // The span gets a no-op click listener and the same colour value that the in-app
                // prompt uses.
                spannable.setSpan(
                    UnderlineClickableSpan(
                        NoOpClickListener(),
                        -43691,
                        false
                    ),
                    midStart,
                    midEnd,
                    33
                )

                messageTextView.text = spannable
                // A zero highlight colour is fully transparent, so tapping the span leaves no
                // visible highlight.
                messageTextView.highlightColor = 0

                windowManager.addView(rootView, layoutParams)
            }
        } else {
            if (!suppressed) {
                // Without overlay permission, clearing monitoring lets the delayed handler check
                // show the in-app dialog instead.
                monitoring = false
                scheduleMonitorCheck()
            }
        }
    }
}
