/*
 * Forwards a click to the title bar's endViewClickListener; does nothing when that is null.
 */
package app.uikit

import android.view.View
import com.torreria.uix.UITitleBarView

class TitleBarCenterClick(private val view: UITitleBarView) : Function1<View, Unit> {
    override fun invoke(v: View) {
        view.endViewClickListener?.invoke(v)
    }

}
