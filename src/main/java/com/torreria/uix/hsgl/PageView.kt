/*
 * A LinearLayout grid page holding its row count, margins, padding and a weakly held adapter.
 */
package com.torreria.uix.hsgl

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import app.pager.SelectableAdapter
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class PageView<T>(context: Context, adapter: SelectableAdapter<T>, val rowCount: Int, val rowMargin: Int = 0, val columnMargin: Int = 0, val horizontalPadding: Int = 0) : LinearLayout(context) {
    /**
     * Does not keep the adapter alive, so get() can return null.
     */
    val adapterRef = WeakReference(adapter)
}
