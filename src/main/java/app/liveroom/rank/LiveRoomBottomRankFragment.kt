/*
 * Shows three room rank lists as swipeable pages in a bottom-anchored dialog, with a tab strip
 * kept in step with the pager. initCloseButton finds the pager and indicator, binds them through
 * ViewPagerHelper and installs a CommonNavigator built from the tab titles. bindData then creates
 * one child fragment per tab and gives the pager its adapter. bindData depends on initCloseButton
 * having already found the pager; if viewPager is still null, the safe calls skip setting the
 * adapter.
 */
package app.liveroom.rank

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.FragmentListPagerAdapter
import app.dialog5.BaseDialogFragment
import app.tabs.HxNavigatorAdapter
import app.tabs.IndicatorConfig
import app.common.res.ResourceHelper
import app.util2.DisplayUtil
import com.zenmelin.oao.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class LiveRoomBottomRankFragment : BaseDialogFragment() {

    companion object {

        fun newInstance(): LiveRoomBottomRankFragment {
            return LiveRoomBottomRankFragment()
        }
    }

    private var viewPager: ViewPager? = null
    private var pagerAdapter: FragmentListPagerAdapter? = null
    private var indicator: MagicIndicator? = null

    override fun getPageName(): String = "LiveRoomRankBottomFragment"

    override fun configureDialog(dialog: Dialog) {
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
    }

    override fun applyDialogWindowLayout() {
        // The window background is looked up by colour name, so the dialog's own layout supplies
        // any visible background.
        dialog?.window?.setBackgroundDrawableResource(ResourceHelper.getColorId("colorTransparent"))
        dialog?.window?.attributes?.apply {
            DisplayUtil.updateScreenSize()
            // The division happens before the multiplication, so the remainder is dropped: a
            // screen height of 2345 gives 234 * 9 = 2106 pixels.
            height = DisplayUtil.screenHeight / 10 * 9
            gravity = Gravity.BOTTOM
            // The animation style is resolved by name at runtime, and getIdentifier returns 0 if
            // no style of that name exists.
            windowAnimations = ResourceHelper.resources.getIdentifier("BottomPushAnimationV2", "style",
                    ResourceHelper.packageName)
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }?.also { attr ->
            dialog?.window?.attributes = attr
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_voice_room_bottom_rank

    override fun initViews() {

    }

    override fun initCloseButton(view: View) {
        super.initCloseButton(view)
        viewPager = view.findViewById(R.id.viewPager)
        indicator = view.findViewById(R.id.indicatorView)

        // Tab titles are matched to pages by position, so this order must follow the fragment
        // order in bindData: hour rank, then contribution, then charm.
        val rankName = listOf("房间小时榜", "贡献榜", "魅力榜")
        // Binding registers a page listener, so swiping the pager moves the indicator as well.
        ViewPagerHelper.bind(indicator, viewPager)
        CommonNavigator(context).also { navigator ->
            navigator.adapter = HxNavigatorAdapter(IndicatorConfig(viewPager, rankName).apply {
                lineCount = 2
                showBadge = true
                lineWidth = 10
            })
        }.also {
            indicator?.navigator = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun bindData() {
        val fragments = arrayOf<BaseFragment>(
                LiveRoomHourRankFragment().apply {
                    arguments = Bundle()
                },
                ContributeRankIndicatorFragment().apply {
                    arguments = Bundle()
                },
                CharmRankIndicatorFragment().apply {
                    arguments = Bundle()
                }
        )
        pagerAdapter = FragmentListPagerAdapter(childFragmentManager, listOf(*fragments))
        viewPager?.adapter = pagerAdapter
        // The limit equals the page count (3 here), so every rank page stays alive while the user
        // switches tabs; without an adapter it falls back to 1.
        viewPager?.offscreenPageLimit = pagerAdapter?.count ?: 1
    }
}
