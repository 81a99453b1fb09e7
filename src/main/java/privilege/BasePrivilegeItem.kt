/*
 * Builds a privilege's content area inside the anchor as a vertical stack: an optional badge, an
 * icon, then optional text. Subclasses supply these pieces through three overridable factory
 * methods. addContent is final, so every subclass shares this layout and changes only what the
 * factories return. The default icon is an ImageView kept in iconView, and bindTip implementations
 * may fill it later, so addContent must run before such a bindTip.
 */
package privilege

import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import drawable.DividerDrawable
    abstract class BasePrivilegeItem : PrivilegeRenderer {
    
    var iconView: ImageView? = null
    
    final override fun addContent(anchor: FrameLayout) {
        // Clearing first means a second addContent call replaces the earlier stack instead of
        // adding another one below it.
        anchor.removeAllViews()
        val linearLayout = LinearLayout(anchor.context).apply {
            orientation = LinearLayout.VERTICAL
            // Dividers are drawn only between children, giving 18 dp gaps. A badge, icon and text
            // produce two gaps; an icon alone produces none.
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerDrawable = DividerDrawable(0, height = dpToPxFloat(18F))
        }
        
        createBadge(anchor.context)?.let {
            // The badge is added without params, so the vertical LinearLayout's defaults apply:
            // full width and wrapped height.
            linearLayout.addView(it)
        }
        
        // The icon is always added and uses the layoutParams its factory set on it.
        linearLayout.addView(createIcon(anchor.context))
        createText(anchor.context)?.let {
            linearLayout.addView(it, LinearLayout.LayoutParams(-2, -2))
        }
        
        // The stack spans the full width minus a 29 dp left margin and a 31 dp right margin.
        val fl = FrameLayout.LayoutParams(-1, -2)
        fl.leftMargin = dpToPx(29)
        fl.rightMargin = dpToPx(31)
        anchor.addView(linearLayout, fl)
    }

    open fun createText(context: Context): View? {
        return null
    }
    
    open fun createBadge(context: Context): View? {
        return null
    }
    
    open fun createIcon(context: Context): View {
        return ImageView(context).apply {
            // Stored so that a subclass's bindTip can set the image later. A subclass that
            // overrides createIcon leaves iconView null.
            iconView = this
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_XY
            layoutParams = ViewGroup.LayoutParams(-1, -2)
        }
    }
}
