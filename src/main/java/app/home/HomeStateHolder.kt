/*
 * Process-wide mutable home state: the current UI snapshot, the last fetch time and several guide
 * flags. A BehaviorSubject replays the latest snapshot to each new subscriber.
 */
package app.home

import com.zenmelin.oao.manager.ProfileStorageUtil
import io.reactivex.rxjava3.subjects.BehaviorSubject

object HomeStateHolder {

    const val INVALID_ID = -1
    var state = HomeFuncHiddenUiState()
    var lastFetchTime = 0L
    var isNewUserShown = true
    var isHomeBarVisible = true
    var isHomeBarLoaded = false
    var needsHomeBarGuide = false
    var isGuideDismissed = false
    var isMatchRequesting = false
    val stateSubject = BehaviorSubject.create<HomeFuncHiddenUiState>()

    /**
     * True only when hgd is on and neither newUserHomeLimit nor audioClosed is set. For example,
     * hgd true with audioClosed true gives false.
     */
    fun isHomeBarAllowed(): Boolean = state.hgd && !state.newUserHomeLimit && !state.audioClosed

    fun setHomeBarHidden(hidden: Boolean, persist: Boolean) {
        if (persist) {
            ProfileStorageUtil.prefs.putBoolean("login_hide_home_bar", hidden)
        }
        // Computed from the old snapshot before the copy, so the guide is flagged only when a
        // limit that was on is being turned off.
        needsHomeBarGuide = `state`.newUserHomeLimit && !hidden
        `state` = `state`.copy(newUserHomeLimit = hidden)
        // Subscribers see only snapshots pushed here; assigning state without onNext goes
        // unobserved.
        stateSubject.onNext(`state`)
    }
}
