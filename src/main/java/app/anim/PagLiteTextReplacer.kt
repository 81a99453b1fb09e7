package app.anim

import com.plugin.anim.render.internal.PAGLiteRenderView
import org.libpag.PAGFile
import org.libpag.PAGText

class PagLiteTextReplacer(private val view: PAGLiteRenderView,
    private val pagText: PAGText,
    private val file: PAGFile,
    private val index: Int): Function2<Any?, Any?, Unit> {

    /**
     * The casts throw unless p1 is a TextPaint and p2 a non-null String. The shared PAGText is
     * mutated, then it replaces the text at index.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val paint = p1 as android.text.TextPaint
        val value = p2 as String

        pagText.fillColor = paint.color
        pagText.backgroundColor = paint.bgColor
        pagText.strokeWidth = paint.strokeWidth
        pagText.fontSize = paint.textSize
        pagText.fauxBold = paint.isFakeBoldText
        pagText.text = value
        file.replaceText(index, pagText)
    }
}
