/*
 * Non-cancelable dialog previewing a reward prop. onViewCreated finds the views. initData loads
 * the icon by metaId, takes the name from that load's result, shows an amount text that PropUtils
 * builds from type and amount, and lets the cancel view dismiss it.
 */
package app.store.purchase

import app.avatar.loadImage
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.store.PropUtils
import app.ui2.BaseDialog
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.store.data.PropPreviewInfo

class PropPreviewDialog(context: Context,private val previewInfo: PropPreviewInfo?) : BaseDialog(context) {

    private var iconView: ImageView? = null
    private var amountView: TextView? = null
    private var nameView: TextView? = null
    private var cancelView: TextView? = null

    override fun getLayoutId() = R.layout.dialog_lucky_reward_prop

    override fun isCancelable() = false

    override fun onViewCreated(view: View) {
        iconView = view.findViewById(R.id.iconView)
        cancelView = view.findViewById(R.id.cancelView)
        amountView = view.findViewById(R.id.amountView)
        nameView = view.findViewById(R.id.nameView)
    }

    override fun initData() {
        // If iconView was not found, data stays null and the name text is set to null as well.
        val data = iconView?.let { it.loadImage(previewInfo?.metaId) }
        nameView?.text = data?.name
        amountView?.text = PropUtils.buildDayText(previewInfo?.type, previewInfo?.amount.toString())
        cancelView?.setClickDebouncedDelay(350) {
            dismiss()
        }
    }

}
