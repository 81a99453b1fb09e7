/*
 * Calls onDispose on every listener stored under listenerHolderTag, for this view and all of its
 * descendants.
 */
package solnero

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R

val listenerHolderTag = R.id.pooling_container_listener_holder_tag
val isPoolingContainerTag = R.id.is_pooling_container_tag

fun View.callDisposeListeners() {
    allViews.forEach { v ->
        val holder = v.getTag(listenerHolderTag) as DisposeListenerHolder?
            ?: DisposeListenerHolder().also {
                v.setTag(listenerHolderTag, it)
            }
        // Goes from the last index down to 0, so the most recently stored listener runs first.
        for (i in holder.listeners.indices.reversed()) {
            holder.listeners[i].onDispose()
        }
    }
}
