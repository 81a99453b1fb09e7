/*
 * Fills the edit presenter's views from a loaded PersonalDynamic. The cover text goes into the
 * input with the cursor at its end, the counter and limit label are set, and each colon-separated
 * location segment becomes a photo item.
 */
package app.dynamic.publish

import android.text.TextUtils
import com.zenmelin.oao.manager.db.pojo.PersonalDynamic
import app.photo2.PhotoItem
import io.reactivex.rxjava3.functions.Consumer
import java.util.Locale

class DynamicDataConsumer(val view: DynamicEditPresenter) : Consumer<PersonalDynamic> {
    override fun accept(dynamic: PersonalDynamic) {
        if (!TextUtils.isEmpty(dynamic.cover)) {
            view.editText?.setText(dynamic.cover)
            view.editText?.setSelection(dynamic.cover.length)
        }

        // The counter is set even when cover is empty, so it then reads 0.
        view.textCount?.let { it.text = dynamic.cover.length.toString() }
        // The label is formatted with the default locale, giving "/140".
        view.limitLabel?.let {
            it.text =
                String.format(
                    Locale.getDefault(),
                    "/%d",
                    140
                )
        }
        // For example, "a.jpg:b.jpg" adds two items in that order.
        if (!TextUtils.isEmpty(dynamic.location)) {
            // extra holds the saved photo paths joined by ":"
            for (path in dynamic.location.split(":").toTypedArray()) {
                view.photoLayout?.run {
                    val item = PhotoItem.create(path)
                    // The layout's hasChanged flag is set once per added item.
                    hasChanged = true
                    photoAdapter.addData(item)
                }
            }
        }
    }
}
