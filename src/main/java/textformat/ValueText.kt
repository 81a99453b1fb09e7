package textformat

import android.widget.TextView

/**
 * Shows this label followed by value in view, e.g. "当前成长值:" and 120 give "当前成长值:120".
 */
fun String.setValueText(value: Int, view: TextView) {
    view.text = this + value
}
