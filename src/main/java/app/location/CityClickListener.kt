/*
 * Click handler that closes the dialog if it is showing, then passes the selected index and its
 * item to onSelected.
 */
package app.location

import android.view.View
import ando.widget.wheelview.interfaces.IPickerViewData

class CityClickListener(private val state: PickerItems<IPickerViewData>) : (View) -> Unit {

    override fun invoke(view: View) {
        state.dialog?.takeIf { it.isShowing }?.dismiss()
        state.onSelected?.invoke(state.selectedIndex, state.items[state.selectedIndex])
    }
}
