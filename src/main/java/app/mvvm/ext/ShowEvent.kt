/*
 * Event type carrying a toast's text and duration, which defaults to short.
 */
package app.mvvm.ext

import android.widget.Toast

sealed class ShowEvent {
    data class Show(val text: CharSequence, val length: Int = Toast.LENGTH_SHORT) : ShowEvent()
}
