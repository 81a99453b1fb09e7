/*
 * Inflates a wedding booking card into this ConstraintLayout, keeps its child views in properties,
 * and fills them in bindBooking. The preview image loads on every call, while text, avatars and
 * the date are written only when visible is true.
 */
package com.zenmelin.oao.module.relationship.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.avatar.applyAvatarFrame
import app.avatar.loadImage
import app.format.getDisplayName
import timeutil.formatTime
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.widget.UICircleAvatarView

/**
 * 婚礼预约卡
 */
class WeddingBookingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Must stay above the property declarations: Kotlin runs initializers in source order, so the
     * findViewById calls below would return null before this inflation.
     */
    init {
        View.inflate(context, R.layout.layout_wedding_booking_content, this)
    }


    val bookingImageView = findViewById<ImageView>(R.id.bookingView)
    var leftAvatarView = findViewById<UICircleAvatarView>(R.id.leftAvatarView)
    var rightAvatarView = findViewById<UICircleAvatarView>(R.id.rightAvatarView)
    val byTextView = findViewById<TextView>(R.id.byTextView)
    val contentTextView = findViewById<TextView>(R.id.contentTextView)
    val weddingDayView = findViewById<TextView>(R.id.weddingDayView)


    @SuppressLint("SetTextI18n")
    fun bindBooking(content: String?, bookUrl: String?, leftUser: SimpleUser?, rightUser: SimpleUser?, timeMs: Long, visible: Boolean) {
        bookingImageView?.loadImage(bookUrl, key = "preview", defaultRes = R.drawable.ic_lover_qj)
        // When false, the text and avatar views keep whatever an earlier call set, since nothing
        // here clears them.
        if (visible) {
            contentTextView?.text = content
            leftAvatarView?.applyAvatarFrame(leftUser?.avatar, leftUser?.headWear)
            rightAvatarView?.applyAvatarFrame(rightUser?.avatar, rightUser?.headWear)
            // Joins both display names, giving for example A&B 邀请你.
            byTextView?.text = leftUser?.getDisplayName() + "&" + rightUser?.getDisplayName() + " 邀请你"
            weddingDayView?.text = formatTime(timeMs, "yyyy-MM-dd HH:mm") + "共同见证"
        }
    }
}
