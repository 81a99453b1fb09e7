/*
 * Diff callback for lists of WallGiftAtlasInfo, matching entries by giftId and comparing their
 * content with equals.
 */
package app.model5

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.zenmelin.oao.http.result.WallGiftAtlasInfo

class WallGiftDiffCallback(list: List<WallGiftAtlasInfo>?) : BaseQuickDiffCallback<WallGiftAtlasInfo>(list) {

    override fun areItemsTheSame(oldItem: WallGiftAtlasInfo, newItem: WallGiftAtlasInfo): Boolean {
        // Identity is giftId alone, so an entry whose other fields change is updated in place, not
        // removed and re-added.
        return oldItem.giftId == newItem.giftId
    }

    override fun areContentsTheSame(oldItem: WallGiftAtlasInfo, newItem: WallGiftAtlasInfo): Boolean {
        // Called only for pairs already matched by giftId; unequal pairs are rebound.
        return oldItem == newItem
    }
}
