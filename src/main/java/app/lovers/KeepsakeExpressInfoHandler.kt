/*
 * Applies a loaded keepsake offer to its KeepsakeExpressDialog on the main thread: it saves the
 * data on the dialog so respond can check it, shows the prop icon and name, and picks the button
 * labels and colors from the offer's state.
 */
package app.lovers

import app.adapter.AdapterClickHelper
import app.util2.ToastUtil
import app.avatar.loadAnimatable
import com.zenmelin.oao.R
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.ExpressKeepsakeData
import com.zenmelin.oao.util.ResourceUtil
import io.reactivex.rxjava3.functions.Consumer

internal class KeepsakeExpressInfoHandler(private val dialog: KeepsakeExpressDialog) : Consumer<Result<ExpressKeepsakeData>> {
    override fun accept(result: Result<ExpressKeepsakeData>) {
        // On failure nothing is stored, so expressData stays null and a later button click just
        // dismisses the dialog.
        if (result.isSuccess) {
            val data = result.data
            dialog.expressData = data

            dialog.propIconView.loadAnimatable(data.propInfo.metaId)
            dialog.propNameView.text = data.propInfo.name
            // Status 1 and 2 are final and get a single gray button; any other status counts as
            // open unless isExpire is set. For example, status 0 with isExpire false gets a gray
            // refuse button and a pink agree button, while status 0 with isExpire true gets one
            // gray expired label.
            when(data.status) {
                2 -> {
                    dialog.updateButtons(null, "已拒绝")
                    dialog.okButton?.let { AdapterClickHelper.applyRoundColor(ResourceUtil, R.color.gray_898, it) }
                }
                1 -> {
                    dialog.updateButtons(null, "已认证")
                    dialog.okButton?.let {  AdapterClickHelper.applyRoundColor(ResourceUtil, R.color.gray_898, it) }
                }
                else -> {
                    if (data.isExpire) {
                        dialog.updateButtons(null, "已过期")
                        dialog.okButton?.let { AdapterClickHelper.applyRoundColor(ResourceUtil, R.color.gray_898, it) }
                    } else {
                        dialog.updateButtons("拒绝", "同意")
                        dialog.cancelButton?.let { AdapterClickHelper.applyRoundColor(ResourceUtil, R.color.gray_898, it) }
                        dialog.okButton?.let { AdapterClickHelper.applyRoundColor(ResourceUtil, R.color.pink_2AD, it) }
                    }
                }
            }
        } else ToastUtil.showToastWithDuration(0, result.msg)
    }

}
