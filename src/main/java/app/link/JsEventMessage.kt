package app.link

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.adapter.RoomNavigator
import app.common.AppLauncher
import app.payment.recharge.ChargeBottomSheet
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.payment.GamePaymentActivity

/**
 * A bridge or link message carrying one string, run on the main thread against the top activity.
 * mode 0 joins the room with that number, 1 shows it as a toast, 2 sets it as the page title,
 * 3 shows a loading dialog with it, 4 opens it as a link.
 */
class JsEventMessage(val data: String?, val mode: Int) : Runnable {
    override fun run() {
        if (mode == 0) {
            RoomNavigator.searchRoomSimple(1, 15, data ?: return, "")
            return
        }
        val activity = ActivityStack.getInstance().topBaseActivity ?: return
        when (mode) {
            1 -> activity.showToast(data)
            2 -> {
                activity.title = data
                (activity as? TitleBarActivity)?.titleBar?.setTitleViewText(data)
            }
            3 -> activity.showLoadingDialog(data, true)
            4 -> AppLauncher.openUrl(activity, data)
        }
    }
}

/**
 * A bridge message without data: 7 opens the recharge sheet, 8 closes the page, 9 opens the
 * recharge page, 10 hides the loading dialog, 11 shows and 12 hides the title bar.
 */
class JsPageAction(val mode: Int) : Runnable {
    override fun run() {
        val activity = ActivityStack.getInstance().topBaseActivity ?: return
        when (mode) {
            7 -> ChargeBottomSheet().show(activity.supportFragmentManager, "charge_bottom_web")
            8 -> activity.finish()
            9 -> GamePaymentActivity.start(activity)
            10 -> activity.hideLoading()
            11 -> (activity as? TitleBarActivity)?.titleBar?.visibility = View.VISIBLE
            12 -> (activity as? TitleBarActivity)?.titleBar?.visibility = View.GONE
        }
    }
}

/**
 * The bridge's simple dialog (mode 10): a title, a message and one button that closes it.
 */
class JsDialogMessage(val bridge: WebJsBridge, val title: String, val message: String, val mode: Int) : Runnable {
    override fun run() {
        AlertDialog.Builder(bridge.context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("确定", null)
            .show()
    }
}
