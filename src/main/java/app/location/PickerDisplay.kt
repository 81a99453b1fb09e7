/*
 * Main-thread subscriber at the end of the load chain. It ignores the emitted value and builds an
 * options picker positioned at the resolved indexes. It fills the picker's wheels from
 * RegionDataCache, stores it in the state so later show() calls reuse it, and shows it.
 */
package app.location

import ando.widget.wheelview.WheelView
import android.content.Context
import android.view.View
import app.dialog2.RegionDataCache
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.zenmelin.oao.R
import io.reactivex.rxjava3.functions.Consumer

class PickerDisplay<T : Any>(private val state: LocationPickerArgs, private val context: Context) : Consumer<T> {

    override fun accept(value: T) {
        // 选项选中位置
        val option1 = state.provinceIndex
        val option2 = state.cityIndex
        // A new picker is built only when none exists or the current one is hidden, so a visible
        // dialog is never replaced.
        if (state.pickerDialog == null || !state.pickerDialog!!.isShowing) {//判断不为空，和是否显示中
            //条件选择器
            val layoutId = R.layout.pickerview_location_selection
            val submitBinder = SubmitBinder(state)
            val pickerView = OptionsPickerBuilder(context, null)
                .setLayoutRes(layoutId, submitBinder)
                .setDividerType(WheelView.DividerType.FILL)
                .setSelectOptions(option1, option2)
                .setBgColor(0)
                .setTextColorOut(-0xb1b1b2)
                .setTextColorCenter(-0x1)
                .setTextXOffset(60, 60, 60)
                .setDividerColor(0)
                .setOptionsSelectChangeListener(SubmitBinder(state))
                .setContentTextSize(18)
                .build<Any>()
            state.pickerDialog = pickerView
            val provinces = RegionDataCache.getInstance().provinces
            val cities = RegionDataCache.getInstance().areaNames
            // 初始化时显示的数据: the second wheel follows the first (添加联动监听). There is no
            // third level, so the third wheel is hidden.
            @Suppress("UNCHECKED_CAST")
            pickerView.setPicker(provinces as List<Any>, cities as List<List<Any>>)
            state.pickerDialog?.show()
        }
    }

}
