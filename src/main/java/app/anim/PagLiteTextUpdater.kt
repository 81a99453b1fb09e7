package app.anim

import com.plugin.anim.render.internal.PAGLiteRenderView
import org.libpag.PAGTextLayer

class PagLiteTextUpdater(private val view: PAGLiteRenderView, private val layer: PAGTextLayer): Function2<Any?, Any?, Unit> {
    /**
     * textPaint must be a TextPaint and text a non-null String, or the casts throw. Only colour, size and
     * text are copied.
     */
    override fun invoke(textPaint: Any?, text: Any?) {
        val paint = textPaint as android.text.TextPaint
        val value = text as String

        layer.setFillColor(paint.color)
        layer.setFontSize(paint.textSize)
        layer.setText(value)
    }
}
