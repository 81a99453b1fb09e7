/*
 * Inflates a love-letter card, keeps its child views in properties, and fills them in bindPaper.
 * The self flag decides whether the passed user or the signed-in session user is the recipient,
 * with the other one as sender. The background loads on every call, and everything else is written
 * only when visible is true.
 */
package com.zenmelin.oao.module.relationship.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.avatar.applyAvatarFrame
import app.avatar.loadImage
import app.avatar.loadAnimatable
import app.chat.mapper.toSimpleUser
import app.format.getDisplayName
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.widget.UICircleAvatarView
import com.plugin.anim.render.UIAnimatableView

/**
 * 情书
 */
class WritingPaperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        // Kept above the properties, which call findViewById in source order and need the inflated
        // children.
        View.inflate(context, R.layout.layout_writing_paper_content, this)
    }


    val paperImageView = findViewById<ImageView>(R.id.paperView)
    val toAvatarView = findViewById<UICircleAvatarView>(R.id.toAvatarView)
    val toNameView = findViewById<TextView>(R.id.toNameView)
    val contentTextView = findViewById<TextView>(R.id.contentTextView)
    val ringIconView = findViewById<UIAnimatableView>(R.id.ringIconView)
    val ringNameView = findViewById<TextView>(R.id.ringNameView)
    val surpriseLayout = findViewById<ViewGroup>(R.id.surpriseLayout)
    val surpriseImageView = findViewById<ImageView>(R.id.surprisePropView)
    val surpriseNumView = findViewById<TextView>(R.id.surpriseNumView)
    val fromAvatarView = findViewById<UICircleAvatarView>(R.id.fromAvatarView)
    val fromNameView = findViewById<TextView>(R.id.fromNameView)


    @SuppressLint("SetTextI18n")
    fun bindPaper(user: SimpleUser?, content: String?, svgaUrl: String?, bgUrl: String?, giftUrl: String?, giftNum: Int?, self: Boolean, visible: Boolean) {
        paperImageView?.loadImage(bgUrl, key = "preview", defaultRes = R.drawable.ic_lover_xz)
        if (visible) {
            // With self true the letter goes to user and comes from the session user; with self
            // false the roles swap, so the session user is the recipient.
            val toUser = if (self) user else UserSession.getInstance().getUser().toSimpleUser()
            val fromUser = if (self) UserSession.getInstance().getUser().toSimpleUser() else user
            toAvatarView?.applyAvatarFrame(toUser?.avatar, toUser?.headWear)
            toNameView?.text = toUser?.getDisplayName()
            contentTextView?.text = content
            // The ring name comes from the config that loading the animation returns; if
            // ringIconView is missing, ringConfig is null and the name text is set to null.
            val ringConfig = ringIconView?.loadAnimatable(svgaUrl)
            ringNameView?.text = ringConfig?.name
            // Only this row's visibility depends on the URL; the image load and the count text run
            // either way, so giftNum 3 shows X3.
            surpriseLayout?.setVisibleIf(!giftUrl.isNullOrEmpty())
            surpriseImageView?.loadImage(giftUrl)
            surpriseNumView?.text = "X$giftNum"
            fromAvatarView?.applyAvatarFrame(fromUser?.avatar, fromUser?.headWear)
            fromNameView?.text = fromUser?.getDisplayName()
        }
    }
}
