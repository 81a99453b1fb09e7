/*
 * GoodsPreviewDialog with a green cancel button and black cancel text, its own content layout and
 * cancelation turned off. A background drawable is set on the root after the base view setup.
 */
package app.store.purchase

import android.content.Context
import android.view.View
import app.ui2.DialogBuilder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.store.dialog.GoodsPreviewDialog

class LuckyPropDetailsDialog(context: Context) : GoodsPreviewDialog(context, DialogBuilder().apply {
    setCancelBackgroundColor(R.color.colorLuckyActionGreen)
    setCancelTextColor(R.color.black)
}) {

    override fun getDefaultContentLayoutId() = R.layout.dialog_lucky_prop_details

    override fun isCancelable() = false

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        view.setBackgroundResource(R.drawable.bg_092b2d_radius_20dp)
    }

}
