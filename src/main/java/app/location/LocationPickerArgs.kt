/*
 * Holds the state of a two-level province and city picker: starting names, resolved wheel indexes,
 * result callbacks and the built dialog. show() reads a region JSON file on the IO scheduler
 * through BackgroundTask. ProvinceResolver then fills RegionDataCache and the indexes, and
 * PickerDisplay shows the dialog on the main thread; load errors go to ToastErrorConsumer.
 */
package app.location

import android.annotation.SuppressLint
import app.chat2.BackgroundTask
import com.bigkoo.pickerview.view.OptionsPickerView
import app.dialog2.RegionDataCache
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.wolf.common.data.ProvinceBean
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class LocationPickerArgs(
    val province: String?,
    val city: String?,
    val useFullList: Boolean = true,
    val buttonTxt: String = "确定",
    val hasDefault: Boolean = false
    ) {
    /**
     * 条件选择器
     */
    var pickerDialog: OptionsPickerView<Any>? = null

    var onSelected: ((String?) -> Unit)? = null
    var onConfirm: ((String?, String?) -> Unit)? = null

    /**
     * -1 marks an index that is not yet resolved; ProvinceResolver sets both indexes before the
     * dialog is built.
     */
    var provinceIndex: Int = -1
    var cityIndex: Int = -1

    var defaultBean: ProvinceBean? = null

    init {
        // The placeholder uses "--", the same text that ProvinceClickListener turns back into
        // null.
        if (hasDefault) {
            val bean = ProvinceBean()
            bean.name = "--"
            bean.city = listOf("--")
            defaultBean = bean
        }
    }

    fun reset() {
        pickerDialog = null
        onSelected = null
        // Clearing matters because ProvinceResolver appends city lists to areaNames rather than
        // replacing them.
        RegionDataCache.getInstance().apply {
            provinces.clear()
            areaNames.clear()
        }
    }

    @SuppressLint("CheckResult")
    fun show(activity: TitleBarMVPActivity<*>) {
        // A dialog that is already built is reshown without reloading the file or resolving the
        // indexes again.
        if (pickerDialog != null) {
            pickerDialog?.takeIf { !it.isShowing }?.show()
            return
        }
        val fileName = if (useFullList) "provinces.json" else "provinces_s.json"
        Observable.create(BackgroundTask(activity, fileName, this, 2))
            .flatMap(ProvinceResolver(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PickerDisplay(this, activity), ToastErrorConsumer.instance)
    }
}
