/*
 * FragmentPagerAdapter over a list of fragments that callers can replace. With no list set, the
 * adapter has zero pages.
 */
package app.game.story3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

class ScriptPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    var fragments: List<Fragment>? = null
    var baseItemId: Int = 0

    override fun getItem(position: Int): Fragment {
        return fragments?.get(position) ?: Fragment()
    }

    /**
     * Returning POSITION_NONE makes the pager rebuild its pages after notifyDataSetChanged.
     * Raising baseItemId changes the item ids, so new fragments are created rather than reused.
     */
    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        return baseItemId + position.toLong()
    }
}
