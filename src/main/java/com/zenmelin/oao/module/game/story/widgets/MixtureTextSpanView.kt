/*
 * Text-and-image view inflated from layout_mixture_text_span that exposes its top text view and
 * image view. After inflation it posts a ViewActionTask, built from this view and a flag value, to
 * the text view's message queue. That task runs later rather than inside the constructor.
 * lineCount and isExpand are plain public state that this class stores but never acts on itself.
 */
package com.zenmelin.oao.module.game.story.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.live.auction.ViewActionTask
import com.zenmelin.oao.R

/**
 * 图文混排
 */
class MixtureTextSpanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr){

    companion object {
        const val DEFAULT_FLAG = 0
    }

    val topTextView: TextView
    val imageView: ImageView
    var lineCount: Int = 0
    var isExpand: Boolean = true
    val placeholderText: String = "\u6309\u4e0d\u51fa\u7eff\u5361\u8026\u5408\u4e3a\u5565\u5389\u5bb3\u4f1a\u8ba1\u6052\u7b49\u5f0f\u4e86\u54c8\u4e09\u83f1\u7535\u673a\u56de\u590d\u6c5f\u54c8\u65af\u5bf9\u65b9abcdefg\u5783\u573e\u56de\u6536\u90fd\u53d1\u751f\u4e86\u70b9\u51fb\u8fd4\u56de\u76ce\u53f8\u9644\u8fd1\u9152\u559d\u591a\u4e86\u7eff\u5361\u5c31\u662f\u7684\u6062\u590d\u4e86\u5361\u8428\u4e01i\u8026\u5408\u5343\u4e07\u4e0d\u53efhijklmn\u4e0d\u770b\uff0c\u95e8\u6253\u5f00\u4e0d\u80fd\u53c2\u52a0\u8003\u8bd5\u7684\u6cd5\u5170\u514b\u5361\u8428\u4e01\u770b\u8001\u677f\u7684\u8f90\u5c04\u91cf\u4f60\u662f\u4f46\u51e1\u6bd4\u8f83\u6e29\u67d4\u6587opqrst\u9759\u4f1a\u8ba1\u5e08\u7684\u5987\u5973\uff0c\u6210\u672cv\u7eff\u5361\u58eb\u5927\u592b\u8270\u82e6\u519b\u5165\u4fb5\u800c\u8fdb\u53e3\u4e07\u91cc\u8def\u770b"

    /**
     * Alias for topTextView.
     */
    val textView: TextView get() = topTextView
    init {
        val view = View.inflate(context, R.layout.layout_mixture_text_span, this)
        topTextView = view.findViewById(R.id.topTextView)
        imageView = view.findViewById(R.id.imageView)

        // Posting defers the task until after the constructor has returned and the text view's
        // queue processes it.
        topTextView.post(ViewActionTask(this,0x0f))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Only records the flag; nothing here triggers a new layout or redraw.
     */
    fun setIsExpand(isExpand: Boolean) {
        this.isExpand = isExpand
    }

}
