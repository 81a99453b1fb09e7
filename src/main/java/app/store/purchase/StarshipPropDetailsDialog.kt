/*
 * Preview dialog for starship props, built on GoodsPreviewDialog with its own layout. The builder
 * sets the cancel button's colors at construction. onViewCreated then restyles that button after
 * the parent has set up the view. It gets a fixed background image, white "确定" text and a size of
 * 182 by 43 dp.
 */
package app.store.purchase

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.store.dialog.GoodsPreviewDialog
import com.zenmelin.oao.util.ResourceUtil
import app.ui2.DialogBuilder

class StarshipPropDetailsDialog(context: Context) : GoodsPreviewDialog(
    context, DialogBuilder().apply {
        setCancelBackgroundColor(R.color.colorLuckyActionGreen)
        setCancelTextColor(R.color.black)
    }
) {

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_starship_prop_details
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        view.findViewById<TextView>(R.id.infoView)?.setVisibleIf(true)
        view.setBackgroundResource(R.drawable.bg_1f1f1f_to_1c116c_radius_13dp)
        cancelButton?.setIsRadiusAdjustBounds(false)
        cancelButton?.setBackgroundResource(R.drawable.astral_btn_queding)
        cancelButton?.text = "确定"
        // This replaces the black text color set through the builder.
        cancelButton?.setTextColor(ResourceUtil.getColor(R.color.white))
        val params = cancelButton?.layoutParams as FrameLayout.LayoutParams
        // dpToPx turns dp into pixels for the screen density; for example, 182 dp becomes 364 px
        // at density 2.
        params.width = dpToPx(182)
        params.height = dpToPx(43)
        cancelButton?.layoutParams = params
    }

    fun keepOnOutsideTouch(): Boolean {
        return false
    }

}
