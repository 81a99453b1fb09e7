/*
 * Adapts LoversPropInfo ring items to layout_ring_item_info rows. The base adapter reuses the row
 * and fills its text view, then getView paints the item layout green when isSelected and
 * transparent otherwise. It also sets the name and loads the icon, which may also yield a love
 * level. chioceItem rewrites every item's isSelected flag and redraws, so getView reflects the new
 * choice.
 */
package ui.adapter

import app.avatar.loadImage
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.common.res.ResourceHelper
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.LoversPropInfo
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.ResourceUtil
import com.torreria.uix.UIRelativeLayout

class RingItemAdapter(context: Context) : ArrayAdapter<LoversPropInfo>(context, R.layout.layout_ring_item_info, ResourceHelper.getViewId("text")) {
    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView: View = super.getView(position, convertView, parent)
        val data = getItem(position)
        val imageView = itemView.findViewById<ImageView>(R.id.goods_img_iv)
        val itemLayout = itemView.findViewById<UIRelativeLayout>(R.id.item_layout)
        val nameView = itemView.findViewById<TextView>(R.id.text)
        val levelTextView = itemView.findViewById<TextView>(R.id.levelTextView)
        data?.apply {
            // Both branches set the background so a recycled row drops an earlier selection.
            if (data.isSelected) {
                itemLayout?.setRoundButtonBackgroundColor(ResourceUtil.getColor(com.zenmelin.wolf.common.R.color.colorButtonGreen))
            } else {
                itemLayout?.setRoundButtonBackgroundColor(ResourceUtil.getColor(R.color.transparent))
            }
            nameView.text = this.name
            // The level is set only when loadMetaImage returns a result.
            imageView.loadImage(this.metaId, "icon", 0)?.let {
                val loveLevel = it.loveLevel
                // Level 0 or below hides the tag, yet the text is still set, e.g. to LV.0.
                levelTextView.setVisibleIf(loveLevel > 0)
                levelTextView.text = "LV.$loveLevel"
            }
        }
        return itemView
    }

    /** Marks only the item at index as selected and redraws the rows. */
    fun chioceItem(index: Int) {
        // An index outside 0 until count clears every selection; notifyDataSetChanged then makes
        // getView repaint the rows.
        for (i in 0 until count) getItem(i)?.isSelected = i == index
        notifyDataSetChanged()
    }
}
