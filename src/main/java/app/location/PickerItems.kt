package app.location

/**
 * selectedIndex is not range-checked here; CityClickListener indexes items with it directly.
 */
open class PickerItems<T : h.a_2>(val items: List<T>, var selectedIndex: Int = 0) {
    var dialog: g.c_2<T>? = null
    var onSelected: ((Int, T) -> Unit)? = null
    open fun getLabel(): CharSequence? {
        return null
    }
}
