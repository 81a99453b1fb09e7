/*
 * Click handler for the non-list choice. It leaves the panel with the selected view selected and
 * list position -1, which is the state the confirm action accepts as that choice.
 */
package app.amuse.effect

import android.view.View

/**
 * 选中“不选取”项，并清除列表中的选中项
 */

class ResetSelectionAction(private val panel: MvpChooserPanel) : (View) -> Unit {

    override fun invoke(v: View) {
        // 选中“不选取”项
        panel.selectedView?.isSelected = true

        // 清除列表中的选中项
        panel.chooserAdapter?.updateSelectedPosition(-1)
    }
}
