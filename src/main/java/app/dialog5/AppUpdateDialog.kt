/*
 * Presents an app update as an alert that neither back presses nor outside taps can close, and
 * lets a dialog queue drive it through DialogView. OK first tries the update URL, then the app
 * market, and shows a toast and closes only if both report failure. Any thrown exception also
 * closes it. Whether the update is forced decides the title and whether cancel text is supplied at
 * all.
 */
package app.dialog5

import android.content.Context
import android.view.View
import android.widget.TextView
import app.common.AppLauncher
import app.game.story3.StoryDismissListener
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.UpdateResponse
import dialog.DialogTask
import dialog.DialogView
import app.ui2.AlertDialog2

class AppUpdateDialog(
    context: Context,
    private val update: UpdateResponse.Update
) : AlertDialog2(context), DialogView {

    private var contentView: TextView? = null
    private val forceUpdate: Boolean = update.forceUpdate

    override fun onOkClick(view: View) {
        try {
            // If either launch reports success, the dialog is left showing.
            if (!AppLauncher.openUrl(context, update.url)) {
                if (AppLauncher.openMarket(context).not()) {
                    ToastUtil.showToastIfReady("请移步到应用市场更新最新版本~")
                    dismiss()
                }
            }
        } catch (e: Exception) {
            // Closes the dialog on any launch error rather than leaving the user on a button that
            // failed.
            e.printStackTrace()
            dismiss()
        }
    }

    override fun show(task: DialogTask) {
        showDialog()
    }

    override fun isShowing(): Boolean = super.isShowing()

    override fun getDefaultTitle(): CharSequence = if (forceUpdate) {
        "请升级至最新版本"
    } else {
        ""
    }

    /**
     * Only forced updates get a null cancel text.
     */
    override fun getDefaultCancelText(): CharSequence? = if (forceUpdate) null else ""

    override fun getDefaultOkText(): CharSequence = if (forceUpdate) "" else ""

    override fun getDefaultContentLayoutId(): Int = R.layout.fragment_app_update

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        contentView = view.findViewById(R.id.content)
        // With both of these off, the dialog closes only through its buttons or an explicit
        // dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun initData() {
        // Relies on contentView having been found in onViewCreated; if it was not, no description
        // is shown.
        contentView?.text = update.description
    }

    override fun setOnUiDismissAction(onDismiss: (DialogView) -> Unit) {
        // The queue's dismiss action is wrapped in a StoryDismissListener tagged 4.
        dismissListener = StoryDismissListener(4, onDismiss, this)
    }
}
