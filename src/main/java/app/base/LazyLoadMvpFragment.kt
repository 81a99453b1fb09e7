/*
 * Same visibility-deferred loading as LazyLoadFragment, built on MvpFragment with presenter type
 * P. needsLoad and isViewCreated form the handshake between the visibility hint and view creation.
 */
package app.base

import android.os.Bundle
import android.view.View
import app.base2.LifecycleView

abstract class LazyLoadMvpFragment<P: LifecycleView> : MvpFragment<P>() {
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
        // For example, a pager page hinted visible before its view exists has needsLoad set here,
        // so view creation runs loadData once.
        if (needsLoad) {
            loadData()
            needsLoad = false
            isViewCreated = false
        }
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            needsLoad = true
            // If the view already exists when the page becomes visible, the load runs immediately;
            // otherwise it waits for onViewCreated.
            if (isViewCreated) {
                loadData()
                needsLoad = false
                isViewCreated = false
            }
        } else {
            needsLoad = false
        }
    }

    abstract fun loadData()
}
