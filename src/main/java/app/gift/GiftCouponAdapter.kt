/*
 * Builds one row per gift coupon for the selectable list, showing the coupon's icon, its name
 * looked up from metadata, the amount and a formatted validity time.
 */
package app.gift

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.avatar.MetaDataManager
import app.avatar.loadImage
import app.pager.SelectableAdapter
import app.store.PropUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.module.gifts.result.GiftCoupon

class GiftCouponAdapter(itemList: List<GiftCoupon>) : SelectableAdapter<GiftCoupon>(itemList) {

    override fun createItemView(parent: LinearLayout, item: GiftCoupon): View {
        // Inflated with a null root, so the row is not attached here; SelectableAdapter is left to
        // add it to the parent.
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_select_gift_coupon_board, null, false)
        val icon = itemView.findViewById<ImageView>(R.id.icon)
        val nameView = itemView.findViewById<TextView>(R.id.nameView)
        val amountView = itemView.findViewById<TextView>(R.id.amountView)
        val expTimeView = itemView.findViewById<TextView>(R.id.expTimeView)

        icon.loadImage(item.metaId)
        nameView.text = MetaDataManager.getNameById(item.metaId)
        // An amount of 3 shows as ×3.
        amountView.text = "×" + item.amount
        // PropUtils turns the raw expT value into display text.
        expTimeView.text = PropUtils.formatValidTime(item.expT)
        return itemView
    }

}
