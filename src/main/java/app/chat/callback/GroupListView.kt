/*
 * Lifecycle-aware view that receives a loaded, untyped list or an error text.
 */
package app.chat.callback

import app.base2.LifecycleView

interface GroupListView : LifecycleView {
    fun onListLoaded(list : ArrayList<*>?)

    fun onListError(error : String)
}
