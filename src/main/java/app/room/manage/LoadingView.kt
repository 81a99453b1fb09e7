/*
 * View contract for showing and hiding loading, toasts and finished refreshes.
 */
package app.room.manage

import app.base2.LifecycleView

interface LoadingView : LifecycleView {
    fun showLoading5()
    fun hideLoading5()
    fun showToast3(msg: String)
    fun onRefreshComplete()
}
