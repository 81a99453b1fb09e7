/*
 * Switches between two DiscoverListFragment children inside R.id.contentView, driven by taps on
 * the children of the tab container. initViews finds that container, setupWidgets wires each child
 * view to selectTab with its index, and lazyLoad opens tab 0. Each list is created on first
 * selection with tag "f0" plus its index, so after a restore initData can find the existing
 * children by those tags and reuse them. currentFilter is the filter handed to lists created
 * later, and selectedIndex stops a tab from being selected twice.
 */
package square

import com.zenmelin.oao.ktx.childViews
import com.zenmelin.oao.ktx.dpToPxFloat
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.base.BaseListFragment
import app.base.LazyFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.live.dialog.SelectedBottomCommonDialog
import com.zenmelin.oao.module.home.DiscoverListFragment
import com.torreria.uix.UIRoundTextView
import com.zenmelin.oao.ktx.setClickDebounced

class SquareDiscoverFragment : LazyFragment() {

    private var tabContainer: ViewGroup? = null

    var discoverFragment: DiscoverListFragment? = null
    var followFragment: DiscoverListFragment? = null

    /**
     * Set by TabSelectAction; only lists created after the change receive it through newInstance.
     */
    var currentFilter: String? = null
    var selectedDialog: SelectedBottomCommonDialog? = null

    /**
     * Relies on initViews having set tabContainer; if it is still null, no tab gets a click
     * listener.
     */
    override fun setupWidgets() {
        tabContainer?.let { container ->
            container.childViews.forEachIndexed { index, view ->
                view.setClickDebounced { selectTab(index) }
            }
        }
    }

    override fun initViews(view: View?) {
        tabContainer = view?.findViewById(R.id.item_layout)
    }

    override fun initData(savedInstanceState: Bundle?) {
        savedInstanceState ?: return
        // These tags match the "f0$index" tag used in selectTab: index 0 gives "f00" and index 1
        // gives "f01".
        discoverFragment = childFragmentManager.findFragmentByTag("f00") as? DiscoverListFragment
        followFragment = childFragmentManager.findFragmentByTag("f01") as? DiscoverListFragment
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_square_discover
    }

    override fun getPageName(): String {
        return "SquareDiscoverFragment"
    }

    override fun bindData() {
    }

    /**
     * Starts at -1, so the first selectTab(0) from lazyLoad passes the early return.
     */
    var selectedIndex: Int = -1

    override fun lazyLoad() {
        selectTab(0)
    }

    private fun selectTab(index: Int) {
        if (selectedIndex == index) return
        // An index with no child, or a child that is not a UIRoundTextView, returns before
        // selectedIndex changes.
        val targetTab = tabContainer?.getChildAt(index) as? UIRoundTextView ?: return
        if (selectedIndex != index) {
            selectedIndex = index
            // Reset all tabs
            tabContainer?.childViews?.forEach { v ->
                (v as? UIRoundTextView)?.setRoundButtonStroke(dpToPxFloat(0.67f).toInt(), ColorStateList.valueOf(Color.TRANSPARENT))
            }
            // Every tab keeps a 0.67dp stroke; only its color changes, from transparent to the
            // highlight color for the chosen tab.
            targetTab.setRoundButtonStroke(dpToPxFloat(0.67f).toInt(), ColorStateList.valueOf(0xff40d26d.toInt()))
            // Index 0 maps to list type 1 (discover); any other index maps to type 2 (follow).
            val targetList = if (index == 0) {
                discoverFragment ?: DiscoverListFragment.newInstance(1, currentFilter).also {
                    discoverFragment = it
                }
            } else {
                followFragment ?: DiscoverListFragment.newInstance(2, currentFilter).also {
                    followFragment = it
                }
            }

            // A single transaction hides both lists that are already added, adds the target if
            // needed, and shows it, so only the target stays visible.
            childFragmentManager.beginTransaction().run {
                discoverFragment?.let {
                    if (it.isAdded) {
                        hide(it)
                    }
                }
                followFragment?.let {
                    if (it.isAdded) {
                        hide(it)
                    }
                }
                if (!targetList.isAdded) {
                    add(R.id.contentView, targetList, "f0$index")
                }
                show(targetList)
            }.commit()
            // The result is true when the list is a BaseListFragment whose adapter or data is
            // missing or empty. It is false when the list is not a BaseListFragment.
            val isEmpty = if (selectedIndex == 0) {
                (discoverFragment as? BaseListFragment<*, *, *>)?.let { it.adapter?.data?.isEmpty() ?: true } ?: false
            } else {
                (followFragment as? BaseListFragment<*, *, *>)?.let { it.adapter?.data?.isEmpty() ?: true } ?: false
            }
            // Only an empty list reloads, so switching back to a tab that already has data keeps
            // it as it is.
            if (isEmpty) {
                targetList.refreshData() // 确保刷新
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // Clicks the second tab view, which runs its debounced listener and selects index 1.
            tabContainer?.getChildAt(1)?.performClick()
        }
    }

    companion object {
    }

}
