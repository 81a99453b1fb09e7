/*
 * Adapter for a gallery of lovers decoration items. Each row loads its icon from itemId in a
 * variant picked by decorType, shows the item name, and can show an expiry time row. Both
 * constructor flags are fixed per adapter, so every row uses the same prop kind and the same time
 * rule.
 */
package com.zenmelin.oao.module.relationship.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.ClosenessItem
import app.avatar.loadImage
import app.prop.PropKind
import app.store.PropUtils

class LoversDecorGalleryAdapter(
    val decorType: PropKind,
    val showTime: Boolean
) : BaseQuickAdapter<ClosenessItem, BaseViewHolder>(R.layout.item_lovers_decor_gallery) {

    override fun convert(holder: BaseViewHolder, item: ClosenessItem) {
        val propIconView = holder.getView<ImageView>(R.id.propIconView)
        val propLevelView = holder.getView<TextView>(R.id.propLevelView)

        val timeLayout = holder.getView<ViewGroup>(R.id.timeLayout)
        val timeView = holder.getView<TextView>(R.id.timeView)
        // Card uses the "list_bg" variant, and TokenBack and MicLink use "preview". Kinds not
        // listed never call loadImage, so the icon view is left as it was.
        when (decorType) {
            PropKind.Token -> propIconView.loadImage(item.itemId)
            PropKind.Card -> propIconView.loadImage(item.itemId, "list_bg")
            PropKind.TokenBack -> {
                propIconView.loadImage(item.itemId, "preview")
            }
            PropKind.MicLink -> {
                propIconView.loadImage(item.itemId, "preview")
            }
            else -> {}
        }
        propLevelView.text = item.itemName

        val expT = item.expT
        // The time row is visible only when showTime is true and expT is neither null nor 0; for
        // example, expT 0 hides it even if showTime is true.
        timeLayout.visibility = if (showTime && expT != null && expT != 0L) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The text is still set when the row is hidden, with a null expT formatted as 0.
        timeView.text = PropUtils.formatValidTime(item.expT ?: 0L)

    }

}
