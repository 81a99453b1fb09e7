package com.zenmelin.oao.util

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Colors every case-insensitive match of keyWord in text. The builder always holds the full text;
 * it has no spans when nothing matches.
 */
object KeywordHighlighter {
    /**
     * 给文本关键字着色
     */
    @JvmStatic
    fun highlightKeyword(text: String, keyWord: String): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(text)
        try {
            val colorSpan = ArrayList<ForegroundColorSpan>()
            val str = mutableListOf(keyWord)
            var i = 0
            val istr: Int = str.size
            while (i < istr) {
                var keyword = ""
                // Every regex metacharacter gets a backslash. For example, "a(b)" becomes "a\(b\)", so
                // the parentheses match literally.
                if (str.get(i).any { it in "\\^\$.|?*+()[]{}" }) {
                    // 转义正则中的特殊字符
                    for (char in str.get(i).toCharArray()) if (char in "\\^\$.|?*+()[]{}") {
                        keyword += """\$char"""
                    } else {
                        keyword += char
                    }
                    str.set(i, keyword)
                }
                // (?i) makes the match ignore case.
                val pattern = Pattern.compile("""(?i)${str.get(i)}""")
                val patternCo = pattern.matcher(text)
                while (patternCo.find()) {

                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#f8e155")),
                        patternCo.start(),
                        patternCo.end(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                i++
            }
        } catch (e: Exception) {
            // A pattern that fails to compile lands here, and the text is returned without spans.
            e.printStackTrace()
        }
        return spannableString
    }
}
