/*
 * A Glide transformation that samples the dominant colour of the lower half of the bitmap and
 * paints it back over that half. The paint is near-opaque at the bottom and fades to clear at the
 * middle row. It draws onto the incoming bitmap itself. Equality, hash and disk cache key are
 * constants, so Glide caches every instance as one transformation.
 */
package app.game.story3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import androidx.palette.graphics.Palette
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide 图片变换：取图片主色，在图片上方绘制由实到透明的渐变
 */
internal class PaletteGradientTransformation : BitmapTransformation() {

    companion object {
        /**
         * Keeps the colour's RGB and replaces only its alpha, e.g. alpha 0 gives a fully clear
         * copy of the same colour.
         */
        @ColorInt
        fun withAlpha(@IntRange(from = 0, to = 255) alpha: Int, @ColorInt color: Int): Int {
            return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
        }
    }

    /**
     * Every instance equals every other, matching the constant hash code and the fixed cache key
     * below.
     */
    override fun equals(other: Any?): Boolean {
        return other is PaletteGradientTransformation
    }

    override fun hashCode(): Int {
        return 1833156662
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // 计算变换参数
        val height = toTransform.height
        val width = toTransform.width
        // Worked example for height 200: gradientHeight 100, offset 100, top 100, so sampling
        // starts at row 100 and the gradient covers rows 100 to 200.
        val gradientHeight = height * 0.5f
        val offset = height - gradientHeight
        val top = offset.toInt()

        // 从图片下半部分生成调色板并提取主色
        val palette = Palette.from(toTransform).setRegion(0, top, width, height + top).generate()
        val dominantSwatch = palette.dominantSwatch
        // The TRANSPARENT fallback has RGB 0,0,0, so withAlpha turns it into a near-opaque black
        // gradient, not into no paint.
        val color = dominantSwatch?.rgb ?: Color.TRANSPARENT

        // 定义渐变颜色数组
        val colors = intArrayOf(
            withAlpha(250, color),
            withAlpha(215, color),
            withAlpha(0, color)
        )
        // Gradient position 0 is the bottom row. Alpha 250 holds up to 0.34 of the half-height,
        // drops to 215 at 0.5 and reaches 0 at the middle row.
        val stops = floatArrayOf(0.34f, 0.5f, 1.0f)

        // 创建线性渐变效果
        val matrix = Matrix()
        // The gradient runs from y=gradientHeight up to y=0, and this shift moves it down by
        // offset. For height 200 it spans the bottom row 200 to the middle row 100. CLAMP keeps
        // rows above the middle at alpha 0.
        matrix.setTranslate(0f, offset)
        val shader = LinearGradient(
            0F,
            gradientHeight,
            0F,
            0F,
            colors,
            stops,
            Shader.TileMode.CLAMP
        )
        shader.setLocalMatrix(matrix)

        // 绘制渐变并返回处理后的 Bitmap
        val rect = Rect(0, 0, width, (top + gradientHeight + 5).toInt())
        val paint = Paint().apply {
            this.shader = shader
        }
        // Drawing with the default SRC_OVER mode leaves the clear upper part untouched, so only
        // the lower half visibly changes.
        val canvas = Canvas(toTransform)
        canvas.drawRect(rect, paint)
        // The same bitmap object is returned; the pool and the requested width and height play no
        // part.
        return toTransform
    }

    /**
     * This key must stay fixed while equals and hashCode treat all instances as equal.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // 为缓存生成唯一标识符
        messageDigest.update("mm.glide.transformations.script.palette.1".toByteArray(Charsets.UTF_8))
    }
}
