/*
 * Lists gift recipients, using a multi-user layout with a selection highlight or a single-user
 * layout, chosen once at construction. Each new list is sorted with GiftUserComparator, and its
 * first user becomes the selection. convert then marks the row whose id matches selectedUserId
 * with a highlight border and name color.
 */
package com.zenmelin.oao.module.gifts

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.util.GlideImageUtils
import com.torreria.uix.UIRoundTextView
import de.hdodenhof.circleimageview.CircleImageView
import app.gift.GiftUserComparator
import app.format.getDisplayName

class GiftToUserAdapter(private val isMulti: Boolean, val targetId: String? = null) :
    BaseQuickAdapter<SimpleUser, BaseViewHolder>(
        if (isMulti) R.layout.item_gift_to_user_multi else R.layout.item_gift_to_user_one
    ) {

    /**
     * convert reads this only while binding, so after changing it the rows must be refreshed
     * before the highlight moves.
     */
    var selectedUserId: String? = null
    /**
     * The comparator is built with this adapter, so it can read the adapter's state while sorting.
     */
    private val helper = GiftUserComparator(this)

    override fun setNewData(data: MutableList<SimpleUser>?) {
        if (data != null) {
            // Sorts the caller's list in place. A null list skips sorting, and a null or empty
            // list leaves the previous selection unchanged.
            data.sortWith(helper)
        }
        data?.firstOrNull()?.let {
            selectedUserId = it.id
        }
        super.setNewData(data)
    }

    override fun convert(helper: BaseViewHolder, item: SimpleUser) {
        val avatarView = helper.getView<CircleImageView>(R.id.avatarView)
        val nameView = helper.getView<UIRoundTextView>(R.id.nameView)
        GlideImageUtils.loadImage(avatarView.context, item.avatar, avatarView)
        if (isMulti) {
            val isSelected = selectedUserId == item.id
            avatarView.borderColor = if (isSelected) {
                0xFF40D26D.toInt()
            } else {
                Color.TRANSPARENT
            }
            nameView.setRoundButtonBackgroundColor(Color.TRANSPARENT)
            nameView.setTextColor(if (isSelected) 0xFF40D26D.toInt() else 0xFF8E8E8E.toInt())
            var name = getDisplayName(item) ?: ""
            // Long names are cut to four characters: "Alexander" has 9 characters and becomes
            // "Alex...". A null display name shows as empty.
            if (name.length > 4) {
                name = name.substring(0, 4) + "..."
            }
            nameView.text = name
        } else {
            // In single mode no row is highlighted and the full name is shown.
            nameView.setRoundButtonBackgroundColor(Color.TRANSPARENT)
            nameView.setTextColor(0xFF8E8E8E.toInt())
            nameView.text = getDisplayName(item)
            avatarView.borderColor = Color.TRANSPARENT
        }
    }
}
