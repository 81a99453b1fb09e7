/*
 * Replaces every length limit on a TextView with a single LengthFilter of maxLength. Its other
 * input filters keep their order, and the new limit goes last.
 */
package com.zenmelin.oao.util

import android.text.InputFilter
import android.widget.TextView

fun setMaxLength(view: TextView, maxLength: Int) {
    val oldFilters = view.filters
    val newFilters = oldFilters.toMutableList()
    newFilters.removeAll {
        it is InputFilter.LengthFilter
    }
    newFilters.add(InputFilter.LengthFilter(maxLength))
    view.filters = newFilters.toTypedArray()
}
