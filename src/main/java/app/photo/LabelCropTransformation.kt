/*
 * Glide bitmap transformation that center-crops ordinary images but marks very tall or very wide
 * ones, whose longer side exceeds ratio times the shorter, with a translucent badge. For those,
 * fit false scales the image to fill a viewWidth by viewHeight bitmap and keeps its top-left part,
 * while fit true center-crops to Glide's requested size. The badge is drawn last in both cases.
 * equals, hashCode and updateDiskCacheKey all use viewWidth, viewHeight, ratio and fit, so Glide's
 * caches tell apart instances that differ in any of them.
 */
package app.photo

import com.zenmelin.oao.ktx.dpToPxFloat
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import androidx.core.graphics.withSave
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.charset.Charset
import java.security.MessageDigest
import kotlin.math.abs

/**
 * A viewWidth or viewHeight of zero makes transform use the source size for that dimension,
 * without changing equals, hashCode or the disk cache key.
 */
class LabelCropTransformation(
        var viewWidth: Int,
        var viewHeight: Int,
        private val fit: Boolean = false,
        private val ratio: Float = 2.5f
) : BitmapTransformation() {

    companion object {
        private val ID = "mm.glide.transformations.top.crop.1"
    }

    // Draws the "长图" (long image) badge near the bottom-right corner.
    private fun drawLabel(c: Canvas) {
        val tp = TextPaint().apply {
            textAlign = Paint.Align.LEFT
            textSize = dpToPxFloat(8f).toFloat()
            color = Color.WHITE
        }
        val bg = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            color = Color.BLACK
            // Alpha 120 of 255 leaves the black background a little under half opaque.
            alpha = 120
        }
        val r = Rect()
        tp.getTextBounds("长图".toCharArray(), 0, 2, r)
        // Badge padding is 4px per side across and 3px per side down, and the badge sits 12px from
        // the right and 15px from the bottom of the canvas.
        val bgWidth = 8 + r.width()
        val bgHeight = 6 + r.height()
        val bgX = c.width - 12 - bgWidth
        val bgY = c.height - 15 - bgHeight

        c.withSave {
            translate(bgX.toFloat(), bgY.toFloat())
            drawRoundRect(0f, 0f, bgWidth.toFloat(), bgHeight.toFloat(), 4f, 4f, bg)
            // The baseline is the text bounds height less half the descent, then moves down by the
            // 3px top padding inside the translated badge.
            val baseline = r.height() - abs(tp.descent()) / 2
            drawText("长图", 8 / 2f, (baseline + 6 / 2).toFloat(), tp)
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is LabelCropTransformation
                && other.viewWidth == this.viewWidth
                && other.viewHeight == this.viewHeight
                && other.ratio == this.ratio
                && other.fit == this.fit
    }

    override fun hashCode(): Int {
        // For 150x250, ratio 2.5 and fit false, this adds 15,000,000 + 250,000 + 250 + 0 to the ID
        // hash.
        return ID.hashCode() + viewWidth * 100000 + 1000 * viewHeight + (ratio * 100).toInt() + 10 * (if (fit) 1 else 0)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // Only images whose aspect ratio exceeds [ratio] get the badge; others are simply center-cropped.
        val bitmap = if ((height > width && (height / width.toFloat()) > ratio)
                || ((width > height && (width / height.toFloat()) > ratio))) {
            if (!fit) {
                val viewWidth = if (this.viewWidth == 0) toTransform.width else this.viewWidth
                val viewHeight = if (this.viewHeight == 0) toTransform.height else this.viewHeight
                // Bitmap.config can be null, and then ARGB_8888 is used.
                val config = toTransform.config ?: Bitmap.Config.ARGB_8888
                val bitmap = pool.get(viewWidth, viewHeight, config)
                TransformationUtils.setAlpha(toTransform, bitmap)
                val sx = viewWidth / toTransform.width.toFloat()
                val sy = viewHeight / toTransform.height.toFloat()
                val src: RectF
                val s: Float
                // The larger of sx and sy wins, so the drawn image covers the whole target; the
                // rect starts at 0,0, so overflow past the right or bottom edge is cut off.
                // Example: a 150x250 view and a 400x1200 source give sx 0.375 and sy about 0.208,
                // so the image is drawn 150x450 and its top 250px remain.
                if (sx < sy) {
                    s = sy
                    src = RectF(0f, 0f, (s * toTransform.width), sy * toTransform.height)
                } else {
                    s = sx
                    src = RectF(0f, 0f, sx * toTransform.width, (s * toTransform.height))
                }
                bitmap.density = toTransform.density

                val canvas = Canvas(bitmap)
                canvas.drawBitmap(toTransform, null, src, null)

                drawLabel(canvas)
                bitmap
            } else {
                // This branch crops to Glide's outWidth and outHeight, not to viewWidth and
                // viewHeight.
                val temp = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
                drawLabel(Canvas(temp))
                temp
            }
        } else {
            // Images within ratio ignore viewWidth, viewHeight and fit.
            TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        }
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Values are joined without separators, e.g. ID followed by 150, 250, 2.5 and false.
        messageDigest.update((ID + viewWidth + viewHeight + ratio + fit).toByteArray(Charset.forName("UTF-8")))
    }
}
