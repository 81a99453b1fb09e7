/*
 * Builds a spannable copy of text where every literal match of each query gets a highlightColor
 * foreground span.
 */
package search

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import java.util.regex.Pattern

object SearchHighlighter {
    val highlightColor = Color.parseColor("#FF57D47B")
    fun highlight(text: String, queries: List<String>): SpannableStringBuilder {
        val ss =SpannableStringBuilder(text)
        queries.forEach {query->
            val p = Pattern.compile("${Pattern.quote(query)}")
            val m = p.matcher(text)
            while (m.find()) {
                ss.setSpan(ForegroundColorSpan(highlightColor), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return ss
    }
}
