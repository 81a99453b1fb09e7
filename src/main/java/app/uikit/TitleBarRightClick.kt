/*
 * Forwards a click to the title bar's endAssistViewClickListener; does nothing when that is null.
 */
package app.uikit

import android.view.View
import com.torreria.uix.UITitleBarView

class TitleBarRightClick(private val view: UITitleBarView) : Function1<View, Unit> {
    override fun invoke(v: View) {
        view.endAssistViewClickListener?.invoke(v)
    }

}
