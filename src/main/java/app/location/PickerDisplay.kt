package app.location

import ando.widget.wheelview.WheelView
import android.content.Context
import android.view.View
import app.dialog2.RegionDataCache
import com.zenmelin.oao.R
import io.reactivex.rxjava3.functions.Consumer

class PickerDisplay<T : Any>(private val state: LocationPickerArgs, private val context: Context) : Consumer<T> {

    override fun accept(value: T) {
        // 选项选中位置
        val option1 = state.provinceIndex
        val option2 = state.cityIndex
        // A new picker is built only when none exists or the stored one is not showing.
        if (state.pickerDialog == null || !state.pickerDialog!!.e()) {//判断不为空，和是否显示中
            //条件选择器
            val pvOptionsBuilder = c.a_2(
                context,
                null
            )
            val layoutId = R.layout.pickerview_location_selection
            val submitBinder = SubmitBinder(state)
            val options: d.a_2 = pvOptionsBuilder.a
            options.u = layoutId
            options.d = submitBinder
            options.N = WheelView.DividerType.FILL
            // Starting positions come from ProvinceResolver, which leaves both indices at 0 or
            // above.
            options.e = option1
            options.f = option2
            options.B = 0
            options.G = -0xb1b1b2
            options.H = -0x1
            options.g = 60
            options.h = 60
            options.i = 60
            options.I = 0
            options.c = SubmitBinder(state)
            options.F = 18

            val pickerView = g.c_2<Any>(options)
            // Stored before showing, so a later show() reuses this picker instead of reading the
            // file again.
            state.pickerDialog = pickerView
            val provinces = RegionDataCache.getInstance().provinces
            val cities = RegionDataCache.getInstance().areaNames
            run {
                val pickerAdapter = pickerView.m
                // 初始化时显示的数据
                pickerAdapter.e = provinces
                pickerAdapter.f = cities
                // There is no third level: g stays null, so wheel d is hidden below and gets no
                // adapter.
                pickerAdapter.g = null
                val adapter = b.a_2(provinces)
                pickerAdapter.b.setAdapter(adapter)
                pickerAdapter.b.setCurrentItem(0)
                if (pickerAdapter.f != null) {
                    // The second wheel starts with the first province's cities, so at least one
                    // province is required here.
                    pickerAdapter.c.setAdapter(b.a_2(pickerAdapter.f!![0]))
                }
                pickerAdapter.c.setCurrentItem(pickerAdapter.c.getCurrentItem())
                if (pickerAdapter.g != null) {
                    pickerAdapter.d.setAdapter(b.a_2(pickerAdapter.g!![0][0]))
                }
                pickerAdapter.d.setCurrentItem(pickerAdapter.d.getCurrentItem())
                pickerAdapter.b.setIsOptions(true)
                pickerAdapter.c.setIsOptions(true)
                pickerAdapter.d.setIsOptions(true)
                if (pickerAdapter.f == null) {
                    pickerAdapter.c.setVisibility(View.GONE)
                } else {
                    pickerAdapter.c.setVisibility(View.VISIBLE)
                }
                if (pickerAdapter.g == null) {
                    pickerAdapter.d.setVisibility(View.GONE)
                } else {
                    pickerAdapter.d.setVisibility(View.VISIBLE)
                }
                pickerAdapter.j = g.e_2(pickerAdapter)
                pickerAdapter.k = g.f_2(pickerAdapter)
                // 添加联动监听
                if (provinces != null && pickerAdapter.h) {
                    pickerAdapter.b.setOnItemSelectedListener(pickerAdapter.j)
                }
                if (cities != null && pickerAdapter.h) {
                    pickerAdapter.c.setOnItemSelectedListener(pickerAdapter.k)
                }
            }
            pickerView.g()
            state.pickerDialog?.f()
        }
    }

}
