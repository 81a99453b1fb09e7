package app.anim

import com.plugin.anim.render.internal.PAGLiteRenderView
import org.libpag.PAGTextLayer

class PagLiteTextUpdater(private val view: PAGLiteRenderView, private val layer: PAGTextLayer): Function2<Any?, Any?, Unit> {
    /**
     * p1 must be a TextPaint and p2 a non-null String, or the casts throw. Only colour, size and
     * text are copied.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val paint = p1 as android.text.TextPaint
        val value = p2 as String

        val color = paint.color
        layer.setFillColor(color)
        layer.setFontSize(paint.textSize)
        layer.setText(value)
    }
}
