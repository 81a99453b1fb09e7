/*
 * Wraps an optional Android click listener as a Kotlin function; a null listener ignores clicks.
 */
package app.click2

import android.view.View

class ClickListenerAdapter(private val listener: View.OnClickListener?) : (View) -> Unit {
    override fun invoke(v: View) {
        listener?.onClick(v)
    }
}
