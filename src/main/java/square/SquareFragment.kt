/*
 * Shows SquareDynamicFragment, SquareDiscoverFragment and ChurchFragment in a ViewPager tied to a
 * DslTabLayout, with one end button whose look and action follow the current page. initViews
 * builds the pages and adapter, setupWidgets wires the button and the page listener, and
 * onDestroyView removes that listener. From page 2 on, the host HomeActivity's background is set.
 * onValue switches pages from outside, and run scrolls the current list to the top and refreshes
 * it.
 */
package square

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.BaseListFragment
import app.base.FragmentListPagerAdapter
import app.click2.SimpleCallback
import app.home.IntCallback
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import app.ui.ViewTintHelper
import app.server.ServerUrls
import app.widget.setRoundButtonStroke
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.basic.BottomDialogFactory
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.index.HomeActivity
import com.zenmelin.oao.module.usercenter.ui.DynamicPublishActivity
import com.zenmelin.oao.module.wedding.ui.ChurchFragment
import com.zenmelin.oao.util.ResourceUtil
import com.torreria.uix.UIRoundTextView
import com.torreria.uix.UITitleBarView
import com.angcyo.tablayout.DslTabLayout

class SquareFragment : BaseFragment(), SimpleCallback, IntCallback {

    var tabLayout: DslTabLayout? = null
    var viewPager: ViewPager? = null
    var endTextView: UIRoundTextView? = null
    var pagerAdapter: FragmentListPagerAdapter? = null
    /**
     * Kept as a field so onDestroyView removes the same instance that setupWidgets added.
     */
    val pageChangeListener = PageChangeListener()

    override fun getLayoutId(): Int = R.layout.activity_square

    override fun initViews(view: View?) {
        val titleBarView = view?.findViewById<UITitleBarView>(R.id.titleBarView)

        tabLayout = view?.findViewById(R.id.tabLayout)
        viewPager = view?.findViewById(R.id.view_pager)

        ViewPager1Delegate.install(viewPager!!, tabLayout)

        endTextView = view?.findViewById(R.id.endTextView)
        
        // Page order matters: the button click, PageChangeListener, onHiddenChanged and run all
        // refer to pages by index 0, 1 and 2.
        val fragmentList = listOf(
            SquareDynamicFragment().apply {
                arguments = Bundle()
            },
            SquareDiscoverFragment().apply {
                arguments = Bundle()
            },
            ChurchFragment().apply {
                arguments = Bundle()
            }
        )
        pagerAdapter = FragmentListPagerAdapter(childFragmentManager, fragmentList)
        viewPager?.adapter = pagerAdapter

        // Gives the button the page-0 stroke up front, because the page listener is only added in
        // setupWidgets and ViewPager does not report the initially shown page.
        endTextView?.let { ResourceUtil.setRoundButtonStroke(com.zenmelin.wolf.common.R.color.colorButtonGreen, it) }
        endTextView?.text = ""

        // With a limit equal to the page count (3), every page stays created while the user swipes
        // between them.
        viewPager?.offscreenPageLimit = fragmentList.size
    }

    override fun bindData() {

    }

    override fun setupWidgets() {
        endTextView?.setClickDebouncedDelay(350L) {
            if (viewPager?.currentItem == 0) {
                val activity = requireActivity()
                val intent = Intent(activity, DynamicPublishActivity::class.java)
                intent.putExtra("type", 0)
                activity.startActivity(intent)
            } else if (viewPager?.currentItem == 1) {
                val fragment = pagerAdapter?.getItem(1)
                if (fragment is SquareDiscoverFragment) {
                    // A new dialog is shown only when none is tracked or the tracked one is no
                    // longer showing, so repeated taps don't stack dialogs.
                    if (fragment.selectedDialog == null || !fragment.selectedDialog!!.isDialogShowing()) {
                        // The preselected value comes from currentFilter: empty gives 107, "0"
                        // gives 105, and any other value gives 106.
                        var value = 107 // 全部
                        val sex = fragment.currentFilter
                        if (TextUtils.isEmpty(sex)) {
                            value = 107
                        } else {
                            value = if ("0" == sex) {
                                105
                            } else {
                                106
                            }
                        }
                        val dialog = BottomDialogFactory.createGenderDialog().apply {
                            selectedValue = value
                            itemClickListener = TabSelectAction(fragment)
                        }
                        fragment.selectedDialog = dialog
                        dialog.show(fragment.childFragmentManager, "discover_sex_filter_dialog")
                    }
                }
            } else if (viewPager?.currentItem == 2) {
                // On page 2 the button opens SimpleWebActivity at the URL that
                // ServerUrls.buildAgentUrl builds.
                val context = requireContext()
                val url = ServerUrls.buildAgentUrl("")
                SimpleWebActivity.start(context, "", url)
            }
        }
        viewPager?.addOnPageChangeListener(pageChangeListener)
    }

    /**
     * Ignores values below 0 or not below the page count; with 3 pages, 2 selects ChurchFragment
     * and 3 does nothing, and with no adapter yet every value is ignored.
     */
    override fun onValue(value: Int) {
        val count = pagerAdapter?.count ?: 0
        if (value < 0) return
        if (value >= count) return
        viewPager?.currentItem = value
    }

    override fun getPageName(): String = "SquareMainFragment"

    /**
     * Restyles the end button per page: page 0 gets a colorButtonGreen stroke and no end drawable,
     * page 1 a transparent stroke and icon_shaixuan, and later pages a transparent stroke and
     * icon_wenhao.
     */
    inner class PageChangeListener: ViewPager.SimpleOnPageChangeListener() {

        override fun onPageSelected(position: Int) {
            when (position) {
                0 -> {
                    endTextView?.let { ResourceUtil.setRoundButtonStroke(com.zenmelin.wolf.common.R.color.colorButtonGreen, it) }
                    endTextView?.let { ViewTintHelper.setEndDrawable(it, 0, true) }
                    endTextView?.text = ""
                    endTextView?.setVisibleIf(true)
                    updateHomeBackground(false)
                }

                1 -> {
                    endTextView?.let { ResourceUtil.setRoundButtonStroke(R.color.transparent, it) }
                    endTextView?.let { ViewTintHelper.setEndDrawable(it, R.drawable.icon_shaixuan, true) }
                    endTextView?.text = ""
                    endTextView?.setVisibleIf(true)
                    updateHomeBackground(false)
                }
                else -> {
                    // 替换为全透明边框（隐藏按钮边框）
                    endTextView?.let { ResourceUtil.setRoundButtonStroke(R.color.transparent, it) }
                    endTextView?.let { ViewTintHelper.setEndDrawable(it, R.drawable.icon_wenhao, true) }
                    endTextView?.text = ""
                    endTextView?.setVisibleIf(true)
                    // Only pages from index 2 on turn the home background on; pages 0 and 1 clear
                    // it.
                    updateHomeBackground(true)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewPager?.removeOnPageChangeListener(pageChangeListener)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again, the home background is restored for the current page, and it is on
        // only when that page is 2.
        if (!hidden) {
            updateHomeBackground(viewPager?.currentItem == 2)
        }
    }

    /**
     * Does nothing unless mContext is a HomeActivity; enabled sets the blood_church drawable and a
     * black ColorDrawable, and disabled passes null for both.
     */
    fun updateHomeBackground(enabled: Boolean) {
        val hostActivity = mContext ?: return
        if (hostActivity is HomeActivity) {
            if (enabled) {
                hostActivity.setBackgroundImages(
                    hostActivity.getDrawable(R.drawable.blood_church),
                    ColorDrawable(Color.BLACK),
                )
            } else {
                hostActivity.setBackgroundImages(null, null)
            }
        }
    }

    /**
     * Scrolls the current page's list to the top and refreshes it; page 2 is left alone.
     */
    override fun run() {
        val currentItem = viewPager?.currentItem ?: 0
        val fragment = pagerAdapter?.getItem(currentItem)

        if (fragment is SquareDynamicFragment) {
            // The inner list is scrolled only if it is a BaseListFragment, while autoRefresh runs
            // whenever refreshLayout is present.
            val scrollFragment = fragment.currentFragment
            if (scrollFragment is BaseListFragment<*, *, *>) {
                scrollFragment.scrollToTop()
            }
            
            fragment.refreshLayout?.autoRefresh()
        } else if (fragment is SquareDiscoverFragment) {
             // selectedIndex 0 picks discoverFragment and any other index picks followFragment;
             // the same choice decides which list is scrolled and then refreshed with refreshData.
             val scrollFragment = if (fragment.selectedIndex == 0) {
                 fragment.discoverFragment
             } else {
                 fragment.followFragment
             }
             if (scrollFragment is BaseListFragment<*, *, *>) {
                 scrollFragment.scrollToTop()
             }
             
             val currentFragment = if (fragment.selectedIndex == 0) {
                 fragment.discoverFragment
             } else {
                 fragment.followFragment
             }
             if (currentFragment is BaseListFragment<*, *, *>) {
                  currentFragment.refreshData()
             }
        }
    }

}
