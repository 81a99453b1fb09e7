/*
 * Single-method click callback that receives the clicked View; a lambda can implement it.
 */
package app.share

import android.view.View

fun interface ViewClickListener {
    fun onClick(view: View)
}
