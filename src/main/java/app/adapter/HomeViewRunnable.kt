/*
 * Runs on the UI thread to hide or show the fragment's location-permission overlay. A visibility
 * argument of 0 hides any existing overlay. Every other value builds the overlay on first use,
 * adds it to the content FrameLayout, wires its start button, and makes it visible.
 */
package app.adapter

import android.view.View
import android.widget.FrameLayout
import app.listeners2.ClickDispatcher
import com.zenmelin.oao.R
import com.zenmelin.oao.module.home.DiscoverListFragment

internal class HomeViewRunnable(private val fragment: DiscoverListFragment, private val visibility: Int) : Runnable {
    override fun run() {
        when (visibility) {
            0 -> {
                val rootView = fragment.rootView2
                if (rootView != null) {
                    rootView.visibility = View.GONE
                }
                return
            }
        }

        // The overlay is inflated and added only while rootView2 is null, so repeated show calls
        // reuse one view instead of stacking copies.
        if (fragment.rootView2 == null) {
            val view = View.inflate(fragment.mContext, R.layout.layout_location_permission, null)
            fragment.rootView2 = view
            (fragment.view?.findViewById<View>(R.id.content) as FrameLayout).addView(fragment.rootView2)

            val root = fragment.rootView2
            if (root != null) {
                root.findViewById<View>(R.id.startPermission)?.setOnClickListener(ClickDispatcher(fragment, 16))
            }
        }

        val rootView = fragment.rootView2
        if (rootView != null) {
            rootView.visibility = View.VISIBLE
        }
    }
}
