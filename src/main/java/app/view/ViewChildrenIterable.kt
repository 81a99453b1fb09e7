/*
 * A sequence over a group's children, where each iterator starts at the first.
 */
package app.view

import android.view.View
import android.view.ViewGroup

class ViewChildrenIterable(val group: ViewGroup) : Sequence<View> {
    override fun iterator(): Iterator<View> {
        return ViewChildIterator(group)
    }
}
