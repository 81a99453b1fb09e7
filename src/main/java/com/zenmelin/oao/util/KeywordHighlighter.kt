/*
 * Colors every case-insensitive occurrence of a keyword in a string with the same yellow
 * foreground span, and returns the result as a SpannableStringBuilder.
 */
package com.zenmelin.oao.util

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.util.ArrayList
import java.util.regex.Pattern

object KeywordHighlighter {
    /**
     * 给文本关键字着色
     */
    @JvmStatic
    fun highlightKeyword(text: String, keyWord: String): SpannableStringBuilder {
        // The builder holds the same text the matcher scans, so match offsets map straight onto
        // span positions.
        val spannableString = SpannableStringBuilder(text)
        try {
            val colorSpan = ArrayList<ForegroundColorSpan>()
            // The list holds exactly one keyword, so the loop below runs once.
            val keywords = mutableListOf(keyWord)
            var i = 0
            val keywordCount: Int = keywords.size
            while (i < keywordCount) {
                var keyword = ""
                // Every regex metacharacter gets a backslash. For example, "a(b)" becomes "a\(b\)", so
                // the parentheses match literally.
                if (keywords.get(i).any { it in "\\^\$.|?*+()[]{}" }) {
                    // 转义正则中的特殊字符
                    for (char in keywords.get(i).toCharArray()) if (char in "\\^\$.|?*+()[]{}") {
                        keyword += """\$char"""
                    } else {
                        keyword += char
                    }
                    keywords.set(i, keyword)
                }
                // (?i) makes the match case-insensitive. For example, highlightKeyword("Hello
                // hello", "HELLO") colors 0..5 and 6..11.
                val pattern = Pattern.compile("""(?i)${keywords.get(i)}""")
                val matcher = pattern.matcher(text)
                while (matcher.find()) {

                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#f8e155")),
                        matcher.start(),
                        matcher.end(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableString
    }
}
