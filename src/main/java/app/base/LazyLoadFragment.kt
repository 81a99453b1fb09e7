/*
 * Fragment base that runs loadData only once it is both visible and has a view, whichever happens
 * second. Each of setUserVisibleHint and onViewCreated sets its own flag, and whichever finds the
 * other flag set runs the load and clears both.
 */
package app.base

import android.os.Bundle
import android.view.View

abstract class LazyLoadFragment : BaseFragment() {
    @JvmField
    var isViewCreated = false
    @JvmField
    var needsLoad = false

    final override fun onDestroyView() {
        super.onDestroyView()
        needsLoad = false
        isViewCreated = false
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        if (needsLoad) {
            loadData()
            needsLoad = false
            // Clearing isViewCreated means later visibility hints do not reload until the view is
            // destroyed and recreated.
            isViewCreated = false
        }
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            needsLoad = true
            if (isViewCreated) {
                loadData()
                needsLoad = false
                isViewCreated = false
            }
        } else {
            // Becoming hidden cancels a pending load, so a page swiped past before its view exists
            // never loads.
            needsLoad = false
        }
    }

    abstract fun loadData()
}
