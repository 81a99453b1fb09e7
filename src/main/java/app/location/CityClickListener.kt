package app.location

import android.view.View

class CityClickListener(private val state: PickerItems<h.a_2>) : (View) -> Unit {

    override fun invoke(view: View) {
        state.dialog?.takeIf { it.e() }?.a()
        // selectedIndex must lie within items, or this lookup throws.
        state.onSelected?.invoke(state.selectedIndex, state.items[state.selectedIndex])
    }
}
