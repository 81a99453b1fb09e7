/*
 * Click handler that moves the adapter's selection to the clicked item and refreshes the old and
 * new rows with a "select" payload.
 */
package app.gift.select

import android.view.View
import com.zenmelin.oao.module.gifts.adapter.DynamicGiftSelectorAdapter
import com.zenmelin.oao.module.gifts.result.SquareGiftItem

class GiftItemClickHandler(private val adapter: DynamicGiftSelectorAdapter, private val item: SquareGiftItem) : (View) -> Unit {

    override fun invoke(view: View) {
        adapter.pendingPosition = adapter.selectedPosition
        adapter.selectedPosition = adapter.getItemPosition(item)
        adapter.apply {
            // -1 means no selection, so that row is skipped; clicking the already selected item
            // refreshes the same row twice.
            if (pendingPosition != -1) {
                notifyItemChanged(pendingPosition, "select")
            }
            if (selectedPosition != -1) {
                notifyItemChanged(selectedPosition, "select")
            }
        }
    }
}
