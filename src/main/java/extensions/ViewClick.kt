package extensions

import android.view.View
import com.zenmelin.oao.ktx.setClickDebouncedDelay

/**
 * Sets block as the click listener; null clears it.
 */
fun View.click(block: ((View) -> Unit)?) {
    setOnClickListener(block?.let { View.OnClickListener(it) })
}

/**
 * Sets block as the click listener, ignoring clicks within delay ms of the last one.
 */
fun View.clickWithDelay(delay: Long, block: (View) -> Unit) {
    setClickDebouncedDelay(delay, block)
}
