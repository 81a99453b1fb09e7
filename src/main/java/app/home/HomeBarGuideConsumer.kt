/*
 * On each emission, refreshes two HomeActivity tabs from shared home state. It then queues a timed
 * guide overlay, but only when HomeStateHolder.needsHomeBarGuide is set and the stored shown flag
 * is still false. Because both flags are cleared or set before the overlay is queued, the guide is
 * requested at most once per stored profile.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.module.index.HomeActivity
import dialog.DialogQueue
import dialog.DialogTask
import io.reactivex.rxjava3.functions.Consumer

class HomeBarGuideConsumer(private val activity: HomeActivity) : Consumer<Boolean> {

    override fun accept(r: Boolean) {
        val hidden = !HomeStateHolder.isHomeBarAllowed()
        HomeActivity.updateTabVisibility(activity, 5, hidden)
        // This tab is hidden exactly when newUserHomeLimit is true, whatever the other flags say.
        HomeActivity.updateTabVisibility(activity, 2, HomeStateHolder.state.newUserHomeLimit)

        if (!HomeStateHolder.needsHomeBarGuide) {
            return
        }
        val hasShown = ProfileStorageUtil.getPrefHelper().getBoolean("home_bar_guide_show_before", false)
        if (hasShown) {
            return
        }
        // Cleared before the content view lookup, so a missing view still uses up the request.
        HomeStateHolder.needsHomeBarGuide = false

        val decorView = activity.window.findViewById<View>(android.R.id.content) as? ViewGroup ?: return
        // Both prefs are written before enqueueing, so the guide counts as shown even if the queue
        // never displays it. The stored hide-home-bar setting is reset to false.
        ProfileStorageUtil.getPrefHelper().putBoolean("home_bar_guide_show_before", true)
        ProfileStorageUtil.getPrefHelper().putBoolean("login_hide_home_bar", false)

        val task = DialogTask.DialogTaskBuilder().apply {
            priority = 3
            view = HomeBarGuideOverlay(decorView)
            uiType = 1
        }.build()

        DialogQueue.enqueue(task, false)
    }
}
