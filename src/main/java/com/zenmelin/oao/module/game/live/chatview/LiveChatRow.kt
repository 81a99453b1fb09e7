/*
 * Hosts one chat message line: a wrap-content gradient text view added inside a bubble container,
 * set up so that clickable spans in its text respond to taps. The adapter fills the text and
 * assigns the click callback on each bind.
 */
package com.zenmelin.oao.module.game.live.chatview

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenmelin.oao.module.game.live.widget.LiveChatBubbleView
import com.torreria.uix.UIGradientTextView
import app.model.GiftSlot

class LiveChatRow: LiveChatBubbleView {

    companion object {

        const val DEFAULT_MODE = 0
    }

    val textView: UIGradientTextView
    val backgroundColor: Int

    var onMessageClickListener: ((slot: GiftSlot, mode: Int) -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        backgroundColor = 0x80FFFFFF.toInt()

        textView = UIGradientTextView(context, attrs, defStyleAttr)

        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.layoutParams = params
        addView(textView)
        // Clickable spans only receive taps when the text view has a link movement method;
        // highlightColor 0 keeps pressed spans from being tinted.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = 0
        textView.singleLineAnim = false
    }
}
