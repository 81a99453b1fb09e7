/*
 * No-argument callback that opens StartGameManager's mode selector on the fragment's activity.
 * requireActivity throws if the fragment is not attached.
 */
package app.adapter

import com.zenmelin.oao.manager.StartGameManager

class ShowDialogAction(private val fragment: HomeFragment) : () -> Unit {

    override fun invoke() {
        StartGameManager.showModeSelector(fragment.requireActivity(), null)
    }
}
