/*
 * Binds a sectioned list of wedding bookings: header rows only set their title text, while each
 * data row takes the booking in item.t and fills in the couple's names, the time span, both framed
 * avatars, an animated ring and a background from the invitation card. The card id also drives the
 * font colour of both texts, so a row's look follows its chosen card.
 */
package com.zenmelin.oao.module.wedding.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.avatar.applyAvatarFrame
import app.avatar.applyFontColor
import app.avatar.loadImage
import app.avatar.loadAnimatable
import app.format.getNestUserDisplayName
import app.wedding.WeddingBookingSection

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.widget.UICircleAvatarView
import com.plugin.anim.render.UIAnimatableView

import java.util.ArrayList

class WeddingBookingListAdapter : BaseSectionQuickAdapter<WeddingBookingSection, BaseViewHolder>(R.layout.layout_item_wedding, R.layout.item_church_date_header, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: WeddingBookingSection) {
        val t = item.t
        val backView = helper.getView<ImageView>(R.id.backView)
        val titleTextView = helper.getView<TextView>(R.id.titleTextView)
        val weddingTime = helper.getView<TextView>(R.id.wedding_time)
        // The not-null assertions throw if the layout lacks either avatar view.
        val leftAvatarView = helper.getView<UICircleAvatarView>(R.id.leftAvatarView)!!
        val rightAvatarView = helper.getView<UICircleAvatarView>(R.id.rightAvatarView)!!
        val ringView = helper.getView<UIAnimatableView>(R.id.ringView)
        titleTextView.text = "${t.u1?.getNestUserDisplayName()}和${t.u2?.getNestUserDisplayName()}的婚礼"
        weddingTime.text = "${t.startTime}—${t.endTime}"
        leftAvatarView.applyAvatarFrame(t.u1?.avatar, t.u1?.head)
        rightAvatarView.applyAvatarFrame(t.u2?.avatar, t.u2?.head)
        ringView.loadAnimatable(t.ring)
        backView.loadImage(t.inviteCardId, "list", R.drawable.bg_hunli, false)
        titleTextView.applyFontColor(t.inviteCardId, Color.WHITE)
        weddingTime.applyFontColor(t.inviteCardId, Color.WHITE)
        // The clock icon goes on the left of the time text at its intrinsic size.
        weddingTime.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(backView.context, R.drawable.icon_wedding_time), null, null, null)
    }

    override fun convertHead(helper: BaseViewHolder, item: WeddingBookingSection) {
        helper.setText(R.id.titleView, item.header)
    }

}
