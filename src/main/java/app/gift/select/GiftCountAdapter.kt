/*
 * Backs a list of gift count choices, inflating one row layout per item and reusing rows through a
 * view holder stored in the view's tag. Row 0 is styled as a filled, rounded button without an
 * amount, while every other row is transparent and shows the item's id as its amount. Each row's
 * surprise marker depends on metadata that MetaDataManager looks up by the gift source passed to
 * the adapter.
 */
package app.gift.select

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.avatar.MetaDataManager
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.gifts.data.GiftCountItem
import com.torreria.uix.UILinearLayout

class GiftCountAdapter(private val context: Context, private val items: List<GiftCountItem>, private val groupId: String?, private val giftSource: String?) : BaseAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * The position doubles as the id, so an item's id changes if the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        var convertView = view
        val viewHolder: ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_choose_count, parent, false)
            // The holder's constructor stores itself as the view's tag, and the recycled branch
            // below reads it back from there.
            viewHolder = ViewHolder(convertView, groupId, giftSource)
        } else {
            viewHolder = convertView.tag as ViewHolder
        }

        val item = items[position]
        viewHolder.apply {
            // Background color and amount visibility are set in both branches, so a recycled row
            // does not keep the other style's values.
            if (position == 0) {
                contentLayout.setRoundButtonBackgroundColor(0xFF333333.toInt())
                contentLayout.setIsRadiusAdjustBounds(true)
                amountView.setVisibleIf(false)
            } else {
                contentLayout.setRoundButtonBackgroundColor(Color.TRANSPARENT)
                amountView.setVisibleIf(true)
                amountView.text = item.id
            }
            textView.text = item.text
            // The surprise marker shows when the item's count is one of the configured counts for this key
            val key = cacheKey
            val surpriseCounts = if (key.isNullOrEmpty()) null else MetaDataManager.getMetaById(key)?.giftInfo?.surpriseList
            // A missing or empty list, or an empty key, hides the marker; for example, surprise
            // counts [10, 99] with an item count of 99 show it.
            val isSurprise = if (surpriseCounts != null && surpriseCounts.isNotEmpty()) surpriseCounts.contains(item.count) else false
            surpriseView.visibility = if (isSurprise) View.VISIBLE else View.GONE
        }

        return convertView
    }

    class ViewHolder(view: View, groupId: String?, giftSource: String?) {

        /**
         * Set once, from the adapter's gift source, when the holder is created.
         */
        val cacheKey: String?
        val contentLayout: UILinearLayout
        val amountView: TextView
        val textView: TextView
        val surpriseView: ImageView

        init {
            cacheKey = giftSource
            view.tag = this
            contentLayout = view.findViewById(R.id.contentLayout)
            amountView = view.findViewById(R.id.amountView)
            textView = view.findViewById(R.id.textView)
            surpriseView = view.findViewById(R.id.surpriseView)
        }
    }
}
