/*
 * flatMap step on the IO scheduler that stores the loaded provinces in RegionDataCache and appends
 * each province's city names to areaNames in the same order. On first use it turns the starting
 * names into wheel indexes, falling back to 0, and then emits true.
 */
package app.location

import app.dialog2.RegionDataCache
import com.zenmelin.wolf.common.data.ProvinceBean
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

class ProvinceResolver(private val state: LocationPickerArgs) : Function<Any, Observable<Boolean>> {

    override fun apply(data: Any): Observable<Boolean> {
        val provinces = data as List<ProvinceBean>

        val dataCache = RegionDataCache.getInstance()
        dataCache.provinces = provinces
        /**
         * 添加城市
         */
        for (i in provinces.indices) {//遍历省份
            val cityList = ArrayList<String>(provinces[i].city)//该省的城市列表（第二级）
            dataCache.areaNames.add(cityList)
        }
        // Names are resolved only while both indexes are still -1, so a position that is already
        // set is kept.
        if (state.provinceIndex == -1 && state.cityIndex == -1) {
            state.province?.takeIf { it.isNotEmpty() }?.let { p ->
                state.provinceIndex = dataCache.provinces?.indexOfFirst { it.name == p } ?: -1
            }
            state.city?.takeIf { it.isNotEmpty() }?.let { c ->
                if (state.provinceIndex != -1) {
                    // With a known province, the city is looked up only in that province's list; a
                    // miss leaves -1.
                    state.cityIndex = dataCache.areaNames?.getOrNull(state.provinceIndex)?.indexOf(c) ?: -1
                } else {
                    val cities = dataCache.areaNames
                    run loop@{
                        // The first province containing the city wins: a match at position 5 of
                        // province 3 sets indexes 3 and 5, and no match anywhere leaves cityIndex
                        // -1.
                        cities?.forEachIndexed { index, arrayList ->
                            val ci = arrayList.indexOf(c)
                            state.cityIndex = ci
                            if (ci != -1) {
                                state.provinceIndex = index
                                return@loop
                            }
                        }
                    }
                }
            }
        }
        // Unresolved indexes become 0, so the wheels open on the first entry.
        if (state.provinceIndex == -1) {
            state.provinceIndex = 0
        }
        if (state.cityIndex == -1){
            state.cityIndex = 0
        }
        return Observable.just(true)
    }

}
