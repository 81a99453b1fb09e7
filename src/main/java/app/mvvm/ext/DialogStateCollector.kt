/*
 * Turns UI states into progress-dialog actions on the activity. HiddenState dismisses a dialog
 * that is showing, Loading replaces it with a new processing dialog stored in activity.dialog, and
 * other states are ignored.
 */
package app.mvvm.ext

import com.zenmelin.oao.base.mvvm.VMTitleBarActivity
import com.zenmelin.oao.util.DialogUtils
import kotlinx.coroutines.flow.FlowCollector

internal class DialogStateCollector(private val activity: VMTitleBarActivity<*, *>): FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        when (value) {
            UiState.HiddenState -> {
                val dialog = activity.dialog
                if (dialog?.isShowing == true) {
                    dialog.dismiss()
                }
            }
            is UiState.Loading -> {
                try {
                    // The old dialog is dismissed first because its reference is overwritten next.
                    activity.dialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                    // A null text becomes an empty message. Any exception here is printed and not
                    // rethrown, so collection goes on.
                    activity.dialog = DialogUtils.showProcessingDialog(activity, value.text?.toString() ?: "", value.cancellable)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {}
        }
    }
}
