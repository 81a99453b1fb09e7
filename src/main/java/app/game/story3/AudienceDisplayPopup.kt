/*
 * Wraps an AudienceDisplayLayout in a popup as wide as the screen and as tall as its content, and
 * exposes that layout as audienceLayout so callers can fill it.
 */
package app.game.story3

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import com.zenmelin.oao.module.game.story.game.AudienceDisplayLayout

class AudienceDisplayPopup(context: Context, roomNo: String) : PopupWindow(context) {

    val audienceLayout: AudienceDisplayLayout

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A non-null background is set so that, with outside touch enabled, the popup closes on
        // taps outside it.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        audienceLayout = AudienceDisplayLayout(context)
        contentView = audienceLayout
        audienceLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        isOutsideTouchable = true
        isFocusable = true
    }

    companion object

}
