/*
 * Links a ViewPager2 and an optional DslTabLayout in both directions. Construction registers the
 * instance as the pager's page-change callback and as the tab layout's pager delegate, so pager
 * scroll-state, scroll and selection events are forwarded to the tabs, and tab changes made by the
 * user move the pager through onSetCurrentItem. bind only constructs an instance, which stays
 * referenced through the pager's callback registration.
 */
package tablayout

import androidx.annotation.Px
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.ViewPagerDelegate
import kotlin.math.abs

/**
 * 这个类目的是相互绑定tablayout 与 ViewPager2
 */
class ViewPagerTabSync(
    val viewPager: ViewPager2,
    val tabLayout: DslTabLayout?, /*从0->1, 1->0 切换页面时的动画*/
    val smoothScroll: Boolean? = null
) : OnPageChangeCallback(), ViewPagerDelegate {

    init {
        viewPager.registerOnPageChangeCallback(this)
        tabLayout?.setupViewPager(this)
    }

    override fun onSetCurrentItem(fromIndex: Int, toIndex: Int, fromUser: Boolean) {
        // The pager is moved only when fromUser is true.
        if (fromUser) {
            // A null smoothScroll animates only between neighbouring pages: 0→1 is smooth while
            // 0→3 jumps; true or false forces the choice.
            val smooth = smoothScroll ?: (abs(toIndex - fromIndex) <= 1)
            viewPager.setCurrentItem(toIndex, smooth)
        }
    }

    override fun onGetCurrentItem(): Int = viewPager.currentItem

    override fun onPageScrollStateChanged(state: Int) {
        tabLayout?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        @Px positionOffsetPixels: Int
    ) {
        tabLayout?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        tabLayout?.setCurrentItem(position, true, false)
    }

    companion object {

        fun bind(pager: ViewPager2, tabLayout: DslTabLayout?) {
            ViewPagerTabSync(pager, tabLayout)
        }
    }
}
