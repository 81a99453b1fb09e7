/*
 * Appends drawable images and click handlers to a SpanUtils builder. addImageSpan scales the
 * bitmap from the resource id when a size is given, and addClickSpan picks between SpanUtils'
 * color-based click span and ActionClickSpan.
 */
package app.image3

import android.graphics.Bitmap
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ImageUtils

// Span图片工具

class SpanImageUtils {

    companion object {
        // 添加图片Span
        fun addImageSpan(utils: SpanUtils,
                         integer: Int?,
                         type: Int = 2,
                         width: Int = -1,
                         height: Int = -1,
                         onSpanComplete: ((SpanUtils) -> Unit)? = null) {
            // A null id appends nothing and skips onSpanComplete.
            if (integer == null) return
            try {
                val source = ImageUtils.getBitmap(integer) ?: return
                val bitmap = when {
                    width > 0 && height > 0 -> if ((source.width == 0 || source.height == 0)) null else
                        Bitmap.createScaledBitmap(source, width, height, true)
                    // Width only keeps the aspect ratio: a 40x20 source at width 60 gets height
                    // 60/40*20 = 30.
                    width > 0 -> if ((source.width == 0 || source.height == 0)) null else
                        Bitmap.createScaledBitmap(source, width, (width * 1.0f / source.width * source.height).toInt(), true)
                    // A zero-sized source here returns without appending anything.
                    height > 0 -> (if ((source.width == 0 || source.height == 0)) null else
                        Bitmap.createScaledBitmap(source, (height * 1.0f / source.height * source.width).toInt(), height, true)) ?: return
                    else -> source
                }
                utils.appendImage(bitmap!!, type)
                onSpanComplete?.invoke(utils)
            } catch (e: Exception) {
                // Any exception while loading or scaling falls back to appending the resource by
                // id, and onSpanComplete still runs.
                utils.appendImage(integer, type)
                onSpanComplete?.invoke(utils)
            }
        }

        // 添加点击Span
        fun addClickSpan(utils: SpanUtils, spanIndex: Int, useUnderline: Boolean, action: () -> Unit) {
            // -1 selects ActionClickSpan; any other value goes to SpanUtils as the link color.
            if (spanIndex != -1) {
                utils.setClickSpan(spanIndex, useUnderline) { action.invoke() }
            } else {
                val action1 = ActionClickSpan(action, useUnderline)
                utils.setClickSpan(action1)
            }
        }

        // 添加默认点击Span（无下划线）
        fun addClickSpanDefault(utils: SpanUtils, color: Int = -1, action: () -> Unit) {
            addClickSpan(utils, color, false, action)
        }
    }
}
