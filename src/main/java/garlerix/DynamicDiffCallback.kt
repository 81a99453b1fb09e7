/*
 * Tells the adapter's diffing which feed rows are the same post and whether a row must be rebound.
 * Both methods cast every item to PersonalDynamicResponse, so an item of any other type throws
 * ClassCastException. Identity comes from postId alone. Content equality runs through grouped
 * field checks and returns false at the first group that differs.
 */
package garlerix

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.zenmelin.oao.http.result.PersonalDynamicResponse

class DynamicDiffCallback(list: List<Any>?) : BaseQuickDiffCallback<Any>(list) {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val old: PersonalDynamicResponse = oldItem as PersonalDynamicResponse
        val new: PersonalDynamicResponse = newItem as PersonalDynamicResponse

        return old.postId == new.postId
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val old: PersonalDynamicResponse = oldItem as PersonalDynamicResponse
        val new: PersonalDynamicResponse = newItem as PersonalDynamicResponse

        val isSameCore = old.run {
                liked == new.liked && top == new.top && likeCount == new.likeCount && expanded == new.expanded
        }
        if (!isSameCore) {
            return false
        }

        val isSameVip = old.isVip == new.isVip

        if (!isSameVip) {
            return false
        }

        // Top-gift lists are compared by size only, so swapping one avatar for another in a list
        // of the same length counts as unchanged; a null list and a non-null one differ.
        val isSameGift = old.run { sendGift == new.sendGift && commentCount == new.commentCount && giftNum == new.giftNum && giftTops?.size == new.giftTops?.size }
        if (!isSameGift) {
            return false
        }

        val isSameContent = old.avatar == new.avatar && old.nickname == new.nickname && old.headWear == new.headWear && old.run {
            gameType == new.gameType && roomNo == new.roomNo && visibleType == new.visibleType && cardId == new.cardId
        }

        return isSameContent
    }
}
