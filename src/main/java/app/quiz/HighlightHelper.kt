/*
 * Colors given character ranges of a text and shows the result in a TextView, leaving the view
 * untouched when any input is null.
 */
package app.quiz

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.TextView
import com.zenmelin.oao.module.game.story.data.HighlightChrInfo

object HighlightHelper {

    @JvmStatic
    fun applyHighlight(textContent: String?, list: List<HighlightChrInfo>?, view: TextView?) {
        if (view == null) {
            return
        }
        if (textContent == null) {
            return
        }
        if (list == null) {
            return
        }
        try {
            val ss = SpannableString(textContent)
            // Each entry spans begin to begin + length, so begin 4 and length 3 colors characters
            // 4 to 6.
            list.forEach {
                val start: Int = it.begin
                val end: Int = start + it.length
                // Zero-length entries are skipped.
                if (start != end) {
                    ss.setSpan(
                        ForegroundColorSpan(0xFFFF3535.toInt()),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // The text is set only after every span is placed, so an out-of-range entry makes
            // setSpan throw and the view keeps its old text.
            view.text = ss
            if (view is EditText) {
                view.setSelection(view.length())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
