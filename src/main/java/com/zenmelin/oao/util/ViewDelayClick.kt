/*
 * Stores 500L under the id_delay_view tag and sets a ThrottledClickListener built from this view,
 * the same value and the action.
 */
package com.zenmelin.oao.util

import android.view.View
import app.common.res.ResourceHelper

fun View.setDelayClickListener(action: (View) -> Unit) {
    setTag(ResourceHelper.getViewId("id_delay_view"), 500L)
    setOnClickListener(ThrottledClickListener(this, 500L, action, 0))
}
