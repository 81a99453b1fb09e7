/*
 * Shows an image with a rounded band over its lower part, tinted by the image's dominant color.
 * Each setImage call reaches updatePalette, which renders the drawable to a bitmap and starts
 * Palette generation on a background task; the listener stores the result in palette and posts
 * message 100 to PaletteHandler on the main looper. The handler turns the swatch color into
 * paletteDrawable through PaletteShaderFactory and invalidates, so onDraw paints it. lastDrawable
 * skips repeat work, and message 100 is removed whenever state is reset or the view is detached.
 */
package com.zenmelin.oao.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import com.makeramen.roundedimageview.RoundedImageView
import java.lang.ref.WeakReference

class PaletteImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : RoundedImageView(context, attrs) {

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Returns color with its alpha replaced by alpha; the receiver is unused.
         */
        fun PaletteImageView.withAlpha(alpha: Int, color: Int) = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
    }

    private var palette: Palette? = null
    private var paletteHandler: PaletteHandler? = null
    private var lastDrawable: Drawable? = null
    private var paletteTask: AsyncTask<Bitmap, Void, Palette>? = null
    private var paletteDrawable: PaintDrawable? = null
    private val drawableBounds = Rect()

    fun updatePalette(drawable: Drawable?) {
        // A missing or zero-sized drawable cannot be rendered to a bitmap, so pending work is
        // dropped and the band is cleared.
        if (drawable == null || drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            paletteTask?.cancel(true)
            paletteHandler?.removeMessages(100)
            palette = null
            paletteDrawable = null
            lastDrawable = null
            invalidate()
            return
        }

        // An equal drawable was already handled, so no new palette is generated.
        if (this.lastDrawable == drawable) {
            return
        }

        if (paletteHandler == null) paletteHandler = PaletteHandler(this)

        paletteHandler.takeIf { it?.hasMessages(100) ?: false }?.removeMessages(100)

        val messageHandler = paletteHandler!!
        val paletteListener = Palette.PaletteAsyncListener {
            palette = it
            messageHandler.sendEmptyMessage(100)
        }
        // Cancels any earlier palette task still running before starting one for this drawable.
        paletteTask?.takeIf { !it.isCancelled }.also { it?.cancel(true) }

        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight

        val bitmap = if (drawable is BitmapDrawable) {
            if (width == drawable.intrinsicWidth && height == drawable.intrinsicHeight) drawable.bitmap
            else Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
        } else {
            // Other drawables are drawn at their intrinsic size into a new ARGB bitmap; their
            // bounds are saved and restored afterwards so the view's own drawing of them is
            // unchanged.
            val left = drawable.bounds.left
            val top = drawable.bounds.top
            val right = drawable.bounds.right
            val bottom = drawable.bounds.bottom
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(Canvas(bitmap))
            drawable.setBounds(left, top, right, bottom)
            bitmap
        }

        paletteTask = Palette.Builder(bitmap).generate(paletteListener)

        lastDrawable = drawable
    }

    class PaletteHandler(view: PaletteImageView) : Handler(Looper.getMainLooper()) {
        /**
         * Weak reference so a pending message does not keep the view alive.
         */
        private val view = WeakReference(view)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            view.get()?.apply {
                // Null only when no palette is set; a palette without a dominant swatch yields
                // DEFAULT_VALUE.
                val color = palette?.let { it.dominantSwatch?.rgb ?: DEFAULT_VALUE }
                if (color != null) {
                    var actualColor = color
                    try {
                        // Replace colors that are too light with a dark grey
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (Color.luminance(actualColor) > 0.8f) {
                                actualColor = 0xFF464646.toInt()
                            }
                        } else {
                            val hsv = FloatArray(3)
                            Color.colorToHSV(actualColor, hsv)
                            if (hsv[2] > 0.8f) actualColor = 0xFF464646.toInt()
                        }
                    } catch (e: Exception) { e.printStackTrace() }
                    paletteDrawable = PaintDrawable()
                    paletteDrawable?.setCornerRadius(cornerRadius)
                    paletteDrawable?.setShaderFactory(PaletteShaderFactory(this, actualColor))
                    invalidate()
                } else {
                    // Clearing lastDrawable lets the same drawable pass the check in updatePalette
                    // again.
                    lastDrawable = null
                    invalidate()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        paletteHandler.takeIf { it?.hasMessages(100) ?: false }?.removeMessages(100)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            val w = measuredWidth
            val h = measuredHeight.toFloat()
            // The band covers the full width and 60% of the height, then is shifted down by 3 px
            // plus 40% of the height: with h = 100 it spans y 43 to 103.
            drawableBounds[0, 0, w] = (h * .6F).toInt()
            paletteDrawable?.bounds = drawableBounds
            save()
            translate(0f, 3 + h * .4F)
            paletteDrawable?.draw(this)
            restore()
        }
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        updatePalette(drawable)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updatePalette(drawable)
    }

    override fun setImageResource(resId: Int) {
        // Routed through setImageDrawable so the palette is updated too.
        setImageDrawable(ContextCompat.getDrawable(context, resId))
    }

}
