/*
 * Generic single-list picker state read by CityClickListener: items, selected position, dialog and
 * callback. The label defaults to null, for subclasses to override.
 */
package app.location

import ando.widget.wheelview.interfaces.IPickerViewData
import com.bigkoo.pickerview.view.OptionsPickerView

open class PickerItems<T : IPickerViewData>(val items: List<T>, var selectedIndex: Int = 0) {
    var dialog: OptionsPickerView<T>? = null
    var onSelected: ((Int, T) -> Unit)? = null
    open fun getLabel(): CharSequence? {
        return null
    }
}
