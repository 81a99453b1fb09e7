package app.anim

import com.plugin.anim.render.internal.PAGLiteRenderView
import org.libpag.PAGFile
import org.libpag.PAGText

class PagLiteTextReplacer(private val view: PAGLiteRenderView,
    private val pagText: PAGText,
    private val file: PAGFile,
    private val index: Int): Function2<Any?, Any?, Unit> {

    /**
     * The casts throw unless textPaint is a TextPaint and text a non-null String. The shared PAGText is
     * mutated, then it replaces the text at index.
     */
    override fun invoke(textPaint: Any?, text: Any?) {
        val paint = textPaint as android.text.TextPaint
        val value = text as String

        pagText.fillColor = paint.color
        pagText.backgroundColor = paint.bgColor
        pagText.strokeWidth = paint.strokeWidth
        pagText.fontSize = paint.textSize
        pagText.fauxBold = paint.isFakeBoldText
        pagText.text = value
        file.replaceText(index, pagText)
    }
}
