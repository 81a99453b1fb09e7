/*
 * Glide target that reads a color value from a .color file in the PropDataModel and applies it as
 * the TextView's text color. It falls back to fallbackColor when the text is empty, fails to
 * parse, or the load fails.
 */
package app.imageload2

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.TextView
import app.avatar.isContextAlive
import app.prop2.PropDataModel
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide → TextView：按 color 文件中的颜色值设置文字颜色，内容为空、解析失败或加载失败时回退到 fallbackColor。
 */
class TextColorTarget(
    view: TextView,
    private val fallbackColor: Int
) : ViewTarget<TextView, PropDataModel>(view) {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setTextColor(fallbackColor)
    }

    override fun onResourceReady(resource: PropDataModel, transition: Transition<in PropDataModel>?) {
        val model = resource as PropDataModel
        // Takes the first file whose extension result is "color". If several match, the map's
        // iteration order decides.
        val colorFile = model.files.values.firstOrNull { it.extension == "color" }
        // Having no color file leaves txt null, which the check below treats like empty text.
        val txt = colorFile?.let { it.readText() }
        val colorInt = try {
            if (txt.isNullOrEmpty()) {
                fallbackColor
            } else {
                // A missing # is added, so "ff0000" becomes "#ff0000"; text with surrounding
                // whitespace, such as a trailing newline, fails to parse and yields fallbackColor.
                val hex = if (txt.startsWith("#", false)) txt else "#$txt"
                Color.parseColor(hex)
            }
        } catch (e: Exception) {
            fallbackColor
        }
        if (view.context.isContextAlive) {
            view.setTextColor(colorInt)
        }
    }
}
