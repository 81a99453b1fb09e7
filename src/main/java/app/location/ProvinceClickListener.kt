/*
 * Confirm handler that reads the province and city names at the stored indexes and maps the "--"
 * placeholder to null. It then closes the dialog and reports the combined text and both names.
 */
package app.location

import android.view.View
import app.dialog2.RegionDataCache

class ProvinceClickListener(private val state: LocationPickerArgs) : (View) -> Unit {

    override fun invoke(view: View) {
        val tx = RegionDataCache.getInstance().provinces?.getOrNull(state.provinceIndex)?.name
        val ty = RegionDataCache.getInstance().areaNames?.getOrNull(state.provinceIndex)?.getOrNull(state.cityIndex)
        val provinceName = if (tx == "--") null else tx
        val cityName = if (ty == "--") null else ty
        // Equal names yield one name, and both null yields null; province A with city B yields "A
        // B".
        val pickerText = if (provinceName == cityName) provinceName else "$provinceName $cityName"
        state.pickerDialog?.takeIf { it.isShowing }?.dismiss()
        state.onSelected?.invoke(pickerText)
        state.onConfirm?.invoke(provinceName, cityName)
    }
}
