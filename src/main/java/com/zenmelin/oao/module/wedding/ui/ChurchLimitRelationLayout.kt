/*
 * A FrameLayout that inflates its own layout and, from one result object, shows either a pair of
 * users (background image, avatars with frames, call names, nicknames) or a default view.
 * setLimitRelationValue switches between the two views and records hasLimitRelation. The click
 * handler installed by setContentClick reads that flag when a click happens, so it always reports
 * the most recent update. The score line is set separately from the pair display.
 */
package com.zenmelin.oao.module.wedding.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.avatar.applyAvatarFrame
import app.avatar.loadImage
import app.format.toNickNameViewFromLimitRelation
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.ChurchTopLimitRelationRst
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.widget.UICircleAvatarView

class ChurchLimitRelationLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val textView: AppCompatTextView

    /**
     * Only setLimitRelationValue changes this flag; it stays false until that method is first
     * called.
     */
    var hasLimitRelation: Boolean = false
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_church_limit_relation, this, true)
        textView = findViewById(R.id.textView)
        // Sample text is used only in the layout editor preview, so the designer shows a filled-in
        // line.
        if (isInEditMode) {
            textView.text = "当前榜首：刘德华的滴滴 你的最高数值：1000000"
        }
    }

    private fun setText(sequence: CharSequence?) {
        textView.text = sequence
    }

    /**
     * The flag is read when the click fires, not when the handler is installed, and the click
     * helper is given a 350 ms delay.
     */
    fun setContentClick(action: (hasLimitRelation:Boolean) -> Unit) {
        setClickDebouncedDelay(350L) { action(hasLimitRelation) }
    }

    fun setLimitRelationValue(rst: ChurchTopLimitRelationRst?) {
        // Show the top pair only when the relation has a non-empty id, else the default view.
        rst?.top.takeIf { !it?.id1.isNullOrEmpty() }?.let {
            findViewById<View>(R.id.contentView)?.setVisibleIf(true)
            findViewById<View>(R.id.defaultView)?.setVisibleIf(false)

            val backView = findViewById<ImageView>(R.id.backView)
            val leftAvatarView = findViewById<UICircleAvatarView>(R.id.leftAvatarView)
            val rightAvatarView = findViewById<UICircleAvatarView>(R.id.rightAvatarView)
            val leftCallNameView = findViewById<TextView>(R.id.leftCallNameView)
            val rightCallNameView = findViewById<TextView>(R.id.rightCallNameView)
            val leftNameView = findViewById<NickNameView>(R.id.leftNameView)
            val rightNameView = findViewById<NickNameView>(R.id.rightNameView)

            backView.loadImage(
                it.itemId,
                "church",
                R.drawable.btn_xiandingguanxi2,
            )

            leftAvatarView?.applyAvatarFrame(it.user1.avatar, it.user1.headWear)
            rightAvatarView?.applyAvatarFrame(it.user2.avatar, it.user2.headWear)

            leftCallNameView?.text = it.user1.callName
            rightCallNameView?.text = it.user2.callName

            leftNameView?.setNick(it.user1.toNickNameViewFromLimitRelation())
            rightNameView?.setNick(it.user2.toNickNameViewFromLimitRelation())

            hasLimitRelation = true
        } ?: kotlin.run {
            // This branch runs when rst is null, top is null, or id1 is null or empty. For
            // example, with rst null the takeIf lambda sees null, isNullOrEmpty returns true, and
            // the negation rejects it.
            findViewById<View>(R.id.contentView)?.setVisibleIf(false)
            findViewById<View>(R.id.defaultView)?.setVisibleIf(true)
            hasLimitRelation = false
        }
        // The score text ignores which view is shown, so a result with no top pair but a score of
        // 5 still shows the line; a null result or a score of 0 clears it.
        if (rst != null && rst.score > 0L) {
            setText("当前榜首：${rst.score} 你的最高数值：${rst.yourScore}")
        } else {
            setText(null)
        }
    }
}
