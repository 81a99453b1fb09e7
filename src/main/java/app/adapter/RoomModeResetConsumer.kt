/*
 * On each emission, refreshes the room-mode selector views and resets the pager's page listener.
 * It then marks the fragment's data as not loaded and has the presenter show its dialog.
 */
package app.adapter

import app.chat.callback2.ActionView
import com.zenmelin.oao.manager.StartGameManager2
import io.reactivex.rxjava3.functions.Consumer

class RoomModeResetConsumer(private val fragment: HomeFragment) : Consumer<Boolean> {
    override fun accept(show: Boolean) {
        val roomModeSelector = StartGameManager2.selectorRef?.get()
        roomModeSelector?.updateModeViews()
        // Clearing before adding keeps pageChangeListener registered exactly once, however many
        // times this runs.
        fragment.viewPager?.clearOnPageChangeListeners()
        fragment.viewPager?.addOnPageChangeListener(fragment.pageChangeListener)

        fragment.dataLoaded = false
        val actionView = (fragment.presenter as ActionView?)
        actionView?.onShowDialog()
    }
}
