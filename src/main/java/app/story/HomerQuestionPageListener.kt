/*
 * Page listener for the question test pager that ignores scroll callbacks and asks the activity's
 * custom pager to lay itself out again on each page selection.
 */
package app.story

import androidx.viewpager.widget.ViewPager
import com.zenmelin.oao.module.game.story.HomerQuestionTestActivity

class HomerQuestionPageListener(private val activity: HomerQuestionTestActivity) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        activity.mCustomerViewPager.requestLayout()
    }

}
