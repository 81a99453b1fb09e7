/*
 * Feeds one share-board menu list into a RecyclerView. It picks the top or bottom list from
 * ShareConfig, binds each entry's label and icon into an inflated item view, and gives the view a
 * ClickHandler that carries the adapter and the entry. When the config's layout style is Grid,
 * items are stretched to fill their cell.
 */
package app.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ClickHandler
import com.zenmelin.share.R

/**
 * 分享面板适配器
 *
 * */
class ShareBoardAdapter(isTop: Boolean,
                        private val config: ShareConfig,
                        val listener: ItemFilter? = null
) : RecyclerView.Adapter<ShareBoardAdapter.ItemViewHolder>() {

    /**
     * The list is chosen once, at construction. A null list yields zero items.
     */
    private val items: List<MenuItem2>? = if (isTop) config.topDisplayMenus else config.bottomDisplayMenus

    private val layoutType = config.style.layoutType

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // If the list is null, the method returns without binding the holder.
        val item = items?.get(position) ?: return
        // Both variants set the same two views. The sealed class makes this when cover every
        // subclass.
        when (item) {
            is MenuItem2.ThirdMenu -> {
                holder.textView.text = item.text
                holder.imageView.setImageResource(item.icon)
            }
            is MenuItem2.AppMenu -> {
                holder.textView.text = item.text
                holder.imageView.setImageResource(item.icon)
            }
        }

        // The listener is set on every bind, so a recycled view's old handler is replaced with one
        // for its new item.
        holder.view.setOnClickListener(ClickHandler(14, this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_socialize_share_board, parent, false)

        // The layout type is read once, at construction.
        if (layoutType == LayoutType.Grid) {
            // Let the item fill the width of its grid cell.
            val layoutParams = view.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = layoutParams
        }

        return ItemViewHolder(config, view)
    }

    class ItemViewHolder(config: ShareConfig, val view: View) : RecyclerView.ViewHolder(view) {

        val backgroundView: View = view.findViewById(R.id.item_background_view)

        val textView: TextView = view.findViewById(R.id.item_text_view)

        val imageView: ImageView = view.findViewById(R.id.item_image_view)
    }
}
