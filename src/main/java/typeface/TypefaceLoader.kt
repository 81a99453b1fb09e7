package typeface

import android.content.Context
import android.graphics.Typeface

/**
 * The typeface of the numbers and titles that ask for the app's own font (ui_fontFamilyUse).
 * No font file ships with this tree, so the bold system face stands for it. It is made once and
 * shared.
 */
object TypefaceLoader {
    private var typeface: Typeface? = null

    @JvmStatic
    fun load(context: Context): Typeface? {
        return typeface ?: Typeface.create(Typeface.DEFAULT, Typeface.BOLD).also { typeface = it }
    }
}
