/*
 * Inflates the island entry button and keeps its badge in step with the "root.home.island"
 * red-point key while attached. The listener is added on attach and removed under the same key on
 * detach, so detached views get no updates.
 */
package com.zenmelin.oao.module.game.story.island

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zenmelin.oao.R
import com.torreria.uix.UIBadgeLayout
import app.common.RedPointManager

class IslandEnterLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    val badgeLayout: UIBadgeLayout?

    init {
        inflate(context, R.layout.layout_island_enter, this)
        badgeLayout = findViewById(R.id.btnIslandEnter)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        RedPointManager.addListener("root.home.island") { _, count, visible ->
            badgeLayout?.badgeHelper?.setVisible(count > 0 || visible)
        }
    }

    override fun onDetachedFromWindow() {
        RedPointManager.removeListeners("root.home.island")
        super.onDetachedFromWindow()
    }
}
