/*
 * Builds the tab pager of StarshipGiftRewardPreviewDialog from the stage list returned by the
 * server. On success it stores the list on the dialog and creates one
 * StarshipGiftRewardPreviewListFragment per stage, with that stage's rewards under the "data"
 * argument. It then binds a MagicIndicator to the same ViewPager, with one title per stage. On
 * failure it toasts the server message. It reads the dialog's viewPager and magicIndicator, so it
 * must run after the dialog's onViewCreated has found them.
 */
package app.gift.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.FragmentListPagerAdapter
import app.tabs.HxNavigatorAdapter
import app.tabs.IndicatorConfig
import app.util2.ToastUtil
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.gifts.StarshipGiftRewardPreviewListFragment
import com.zenmelin.oao.module.gifts.data.StellarStageConfigData
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import io.reactivex.rxjava3.functions.Consumer
import net.lucode.hackware.magicindicator.ViewPagerHelper

class RewardStagesConsumer(private val dialog: StarshipGiftRewardPreviewDialog): Consumer<Result<List<StellarStageConfigData>>> {
    override fun accept(result: Result<List<StellarStageConfigData>>) {
        if (result.isSuccess) {
            val list = result.data
            dialog.stages = list
            val titles = mutableListOf<String>()
            val fragments = mutableListOf<Fragment>()
            // A null list leaves titles and fragments empty, giving an adapter and a navigator
            // with no pages.
            list?.forEach {
                titles.add(it.stageName.toString())
                val listFragment = StarshipGiftRewardPreviewListFragment()
                val bundle = Bundle()
                // A stage with null rewards still gets a page, backed by an empty list.
                bundle.putParcelableArrayList("data", ArrayList(it.rewards?: ArrayList()))
                listFragment.arguments = bundle
                fragments.add(listFragment)
            }
            dialog.viewPager?.adapter = FragmentListPagerAdapter(dialog.childFragmentManager, fragments)

            val navigator = CommonNavigator(dialog.requireContext())
            val config = IndicatorConfig(dialog.viewPager, titles)
            config.showBadge = false
            config.minScale = 1.0f
            config.textSize = 15.0f

            config.lineWidth = 10
            config.lineColors = intArrayOf(0xff00deff.toInt(), 0xff00deff.toInt())
            config.normalColor = 0xff929292.toInt()
            config.selectedColor = 0xff00deff.toInt()
            navigator.adapter = HxNavigatorAdapter(config)
            dialog.magicIndicator?.navigator = navigator
            ViewPagerHelper.bind(dialog.magicIndicator, dialog.viewPager)
        } else {
            ToastUtil.showShortToast(result.msg)
        }
    }
}
