/*
 * Span that runs a given lambda on click, with underlining set by a flag.
 */
package app.image3

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

// 点击行为Span

class ActionClickSpan(val action: () -> Unit,
                      private val underline: Boolean): ClickableSpan(){

    override fun onClick(widget: View) {
        action.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        // Super applies link styling; the flag then overrides its underline.
        super.updateDrawState(ds)
        ds.isUnderlineText = underline
    }

}
