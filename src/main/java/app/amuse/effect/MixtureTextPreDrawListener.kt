/*
 * Lays out a MixtureTextView's subtitle around its image once view sizes are known. On the first
 * pre-draw it unregisters itself. It then works out how many top-text lines fit beside the image's
 * height and how wide each may be. A collapsed view shows at most three lines. An expanded view
 * shows the whole subtitle on top if it fits. Otherwise it splits the subtitle between the lines
 * beside the image and the bottom text view.
 */
package app.amuse.effect

import android.view.ViewTreeObserver
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.widgets.MixtureTextView
import com.blankj.utilcode.util.SpanUtils

internal class MixtureTextPreDrawListener(
    private val textView: MixtureTextView
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        val textView = textView
        // Removing the listener first makes the layout run only once. Returning true on every path
        // lets the pending draw go ahead.
        textView.viewTreeObserver.removeOnPreDrawListener(this)
        val imageView = textView.imageView
        imageView.measuredWidth
        // count is overwritten with the image height in pixels, which is the height the top text
        // may fill.
        textView.count = imageView.measuredHeight
        val topTip = textView.topTextView
        val height = topTip.lineHeight
        // The number of lines is rounded up. For a 200 px image and a 48 px line height,
        // ceil(4.17) gives 5 lines.
        val maxLines = Math.ceil(textView.count.toDouble() / height).toInt()
        // count starts from the width of one CJK character. For a 300 px gap and 30 px characters,
        // each line starts at 10 characters and then grows.
        val once = topTip.paint.measureText("汉")
        val tipWidth = textView.measuredWidth - imageView.measuredWidth
        val count = (tipWidth.toFloat() / once).toInt()
        val spanUtils = SpanUtils.with(topTip)
        // A collapsed view shows three lines at most and hides the bottom text.
        if (!textView.isExpand) {
            topTip.maxLines = 3
            spanUtils.append(textView.subtitle ?: "")
            spanUtils.create()
            textView.bottomTextView.setVisibleIf(false)
            return true
        }
        topTip.maxLines = maxLines
        // This is the total width of all side lines. A subtitle no wider than this is assumed to
        // fit beside the image without splitting.
        val maxWidth = maxLines * tipWidth
        val subtitle = textView.subtitle ?: ""
        var strBuffer = subtitle.toString()
        val measureText = topTip.paint.measureText(strBuffer)
        if (measureText <= maxWidth) {
            textView.bottomTextView.setVisibleIf(false)
            spanUtils.append(textView.subtitle ?: "")
            spanUtils.create()
            return true
        }
        textView.bottomTextView.setVisibleIf(true)
        try {
            // Fill each line beside the image with as many characters as fit; the rest goes to the bottom text
            var tempLine = 1
            while (tempLine <= maxLines && strBuffer.isNotEmpty()) {
                var endIndex = minOf(count, strBuffer.length)
                for (index in strBuffer.indices) {
                    strBuffer[index]
                    // Grows the line one character at a time until the text up to endIndex+2
                    // reaches tipWidth. When the rest of the string fits, it all goes on this line.
                    if (endIndex + 2 > strBuffer.length) {
                        endIndex = strBuffer.length
                        tempLine += 1
                        break
                    }
                    val tempMeasureText = topTip.paint.measureText(strBuffer.substring(0, endIndex + 2))
                    if (!(tempMeasureText < tipWidth)) {
                        tempLine += 1
                        break
                    }
                    endIndex++
                }

                // Newlines inside a slice are removed so each slice stays on one line, and
                // appendLine then ends that line.
                spanUtils.append(strBuffer.substring(0, endIndex).replace("\n", ""))
                spanUtils.appendLine()

                strBuffer = strBuffer.substring(endIndex, strBuffer.length)
            }
            spanUtils.create()
            textView.bottomTextView.text = strBuffer
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }
}
