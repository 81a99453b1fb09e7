package app.util

import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.base.FragmentListPagerAdapter

object MessageUtils {
    @JvmStatic
    fun isActionBlocked(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    @JvmStatic
    fun isRestricted(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    @JvmStatic
    fun isBusy(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    @JvmStatic
    fun isBlocked(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    @JvmStatic
    fun isLimited(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    /**
     * Removes the pages of the pager's current adapter from manager, so a new adapter starts with
     * new fragments. False when the manager has saved its state and cannot change now.
     */
    @JvmStatic
    fun removePagerFragments(pager: ViewPager, manager: FragmentManager): Boolean {
        if (manager.isStateSaved) return false
        val fragments = (pager.adapter as? FragmentListPagerAdapter)?.fragments ?: return true
        val transaction = manager.beginTransaction()
        for (fragment in fragments) {
            if (fragment.isAdded) transaction.remove(fragment)
        }
        transaction.commitNowAllowingStateLoss()
        return true
    }
}
