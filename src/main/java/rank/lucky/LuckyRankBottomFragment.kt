/*
 * Opens a bottom dialog with three ranking tabs whose titles, in order, match the three pages
 * built in bindData: LuckyDayRankListFragment for DAY, the same class for ONE, and
 * TopRankingListFragment for RankTab.LUCKY. initCloseButton caches the views and links the
 * MagicIndicator to the ViewPager. initViews and bindData then use those cached fields, so if they
 * ran first their safe calls would do nothing. applyDialogWindowLayout sizes the window, and
 * configureDialog lets a back press or an outside tap close it.
 */
package rank.lucky

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import app.base.FragmentListPagerAdapter
import app.base2.BaseView
import app.common.res.ResourceHelper
import app.dialog5.BaseDialogFragment
import app.server.ServerUrls
import app.tabs.IndicatorConfig
import app.util2.DisplayUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.rank.ui.TopRankingListFragment
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.indicator.RoundNavigatorAdapter
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import ranking.RankPeriod
import ranking.RankTab

class LuckyRankBottomFragment : BaseDialogFragment() {

    private var backView: View? = null
    private var helpView: View? = null
    private var viewPager: ViewPager? = null
    private var pagerAdapter: FragmentListPagerAdapter? = null
    private var indicatorView: MagicIndicator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initCloseButton(contentView: View) {
        super.initCloseButton(contentView)

        backView = contentView.findViewById(R.id.backView)
        helpView = contentView.findViewById(R.id.helpView)
        viewPager = contentView.findViewById(R.id.viewPager)
        indicatorView = contentView.findViewById(R.id.indicatorView)

        val titleList = listOf("日榜", "登顶榜", "巅峰榜")
        // ViewPagerHelper.bind forwards the pager's scroll and selection events to the indicator,
        // so the highlighted title follows swipes.
        ViewPagerHelper.bind(indicatorView, viewPager)
        val navigatorAdapter = RoundNavigatorAdapter(IndicatorConfig(viewPager, titleList).also { config ->
            config.textSize = 13F
            config.minScale = 1F
            config.lineHeight = 30
            config.lineColors = intArrayOf(16777215, -2130706433)
        })
        val indicatorNavigator = CommonNavigator(context)
        indicatorNavigator.adapter = navigatorAdapter
        indicatorView?.navigator = indicatorNavigator
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_lucky_bottom_rank
    }

    override fun getPageName(): String {
        return "LuckyRankBottomFragment"
    }

    override fun applyDialogWindowLayout() {
        dialog?.window?.setBackgroundDrawableResource(ResourceHelper.getColorId("colorTransparent"))

        // attributes returns the window's params object; assigning it back in let is what makes
        // the window apply the new size, gravity and animation.
        dialog?.window?.attributes?.apply {
            activity
            DisplayUtil.updateScreenSize()
            // The integer division runs first, so the remainder is dropped before scaling: a
            // 2345-pixel screen gives 2345 / 10 = 234, times 9 = 2106.
            height = DisplayUtil.screenHeight / 10 * 9
            gravity = Gravity.BOTTOM
            // The animation style is looked up by name at runtime; if no style has that name,
            // getIdentifier returns 0.
            windowAnimations = ResourceHelper.resources.getIdentifier("BottomPushAnimationV2", "style", ResourceHelper.packageName)
            width = WindowManager.LayoutParams.MATCH_PARENT
        }?.let { config ->
            dialog?.window?.attributes = config
        }
    }

    override fun configureDialog(dialog: Dialog) {
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
    }

    override fun initViews() {
        backView?.setDelayClickListener {
            // dismissAllowingStateLoss lets the button close the dialog even after the host's
            // state has been saved, where plain dismiss would throw.
            dismissAllowingStateLoss()
        }
        helpView?.setDelayClickListener {
            arguments?.getParcelableArrayList<Parcelable>("honorReward")
            SimpleWebActivity.start(requireContext(), "荣耀榜说明", ServerUrls.buildAgentUrl("help/text?s=rybdsm"))
        }
    }

    override fun bindData() {
        val baseViewList = listOf<androidx.fragment.app.Fragment>(
                LuckyDayRankListFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("type", RankPeriod.DAY)
                    }
                },
                LuckyDayRankListFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("type", RankPeriod.ONE)
                    }
                },
                TopRankingListFragment.newInstance(RankTab.LUCKY)
        )
        pagerAdapter = FragmentListPagerAdapter(childFragmentManager, baseViewList)
        viewPager?.adapter = pagerAdapter
        // Setting the limit to the page count, three here, keeps every tab's fragment alive while
        // swiping; 1 is used only if the adapter is missing.
        viewPager?.offscreenPageLimit = pagerAdapter?.count ?: 1
    }

}
