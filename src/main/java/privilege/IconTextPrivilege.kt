/*
 * Shows a privilege as a drawable icon, with an optional outlined badge above it and an optional
 * caption below, using BasePrivilegeItem's stack. The icon image is set only in bindTip, through
 * the iconView that the base createIcon stored. addContent must therefore run first, or bindTip
 * sets nothing.
 */
package privilege

import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zenmelin.oao.module.member.MemberBenefit
import com.torreria.uix.UIRoundTextView
class IconTextPrivilege(
    val resId: Int,
    val text: CharSequence?,
    val badge: CharSequence?,
) : BasePrivilegeItem() {
    
    constructor(resId: Int) : this(resId, null, null)
    constructor(resId: Int, text: CharSequence?) : this(resId, text, null)
    /**
     * Argument order tells the overloads apart. IconTextPrivilege("NEW", id) gives a badge "NEW"
     * and no text, while IconTextPrivilege(id, "NEW") gives a caption and no badge.
     */
    constructor(badge: CharSequence?, resId: Int) : this(resId, null, badge)

    override fun bindTip(
        benefit: MemberBenefit?,
        tipView: TextView
    ) {
        // iconView is null until addContent has run; in that case this line does nothing.
        iconView?.setImageResource(resId)
    }
    
    override fun createText(context: Context): View? {
        // Null or empty text returns null, so the base stack adds no caption and no divider gap
        // for it.
        if (text.isNullOrEmpty()) return null
        return TextView(context).apply {
            setText(this@IconTextPrivilege.text)
            textSize = 16F
            setTextColor(0xFFFFFFFF.toInt())
            setLineSpacing(dpToPxFloat(5F), lineSpacingMultiplier)
        }
    }
    
    override fun createBadge(context: Context): View? {
        if (badge.isNullOrEmpty()) return null
        // The outlined badge is centered in a wrapper FrameLayout, and the wrapper's 6 dp top
        // padding moves it down from the top of the stack.
        return FrameLayout(context).apply {
            UIRoundTextView(context).also {
                it.setIsRadiusAdjustBounds(true)
                it.setRoundButtonStroke(dpToPx(1), ColorStateList.valueOf(0xFFF7CA8E.toInt()))
                // The badge has 11 dp of padding on each side and a minimum height of 26 dp; its
                // stroke and its text use the same color.
                it.setPadding(dpToPx(11), 0, dpToPx(11), 0)
                it.minHeight = dpToPx(26)
                it.gravity = Gravity.CENTER
                it.setTextColor(0xFFF7CA8E.toInt())
                it.text = badge
            }.apply {
                val fl = FrameLayout.LayoutParams(-2, -2)
                fl.gravity = Gravity.CENTER
                addView(this, fl)
            }
            setPadding(0, dpToPx(6), 0, 0)
        }
    }
}
