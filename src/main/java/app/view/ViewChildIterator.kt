/*
 * Iterates a view group's children by position, and remove steps the index back so the following
 * child is not skipped.
 */
package app.view

import android.view.View
import android.view.ViewGroup

class ViewChildIterator(val group: ViewGroup) : MutableIterator<View> {
    var index = 0

    override fun hasNext(): Boolean {
        return index < group.childCount
    }

    override fun next(): View {
        return group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        group.removeViewAt(--index)
    }
}
