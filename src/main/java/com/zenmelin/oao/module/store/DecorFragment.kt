/*
 * Shows the decoration store as a row of tabs over a ViewPager, with one page fragment for each
 * entry in the tabs map. The pager, its adapter and the indicator are built only in onRankUpdated.
 * That method may first reorder and trim tabs by a ranked list of types, then binds a
 * CommonNavigator to the pager and jumps to the requested type. selectTab only records the type in
 * the arguments, so it takes effect the next time onRankUpdated runs. tabs outlives view
 * recreation and is cleared in onDestroy.
 */
package com.zenmelin.oao.module.store

import com.zenmelin.oao.ktx.dpToPx
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.base.FragmentListPagerAdapter
import app.base.MvpFragment
import com.zenmelin.oao.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.zenmelin.oao.widget.indicator.RoundStrokeNavigatorAdapter
import app.rank.contract.RankListView
import app.rank.contract.RankStyleOneView
import app.store.model.StoreItem
import app.base2.LifecycleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import app.store.PropUtils
import app.ring.StoreRingTabFragment
import app.ring.TabSelector
import shop.StorePresenter
import app.tabs.IndicatorConfig
class DecorFragment: MvpFragment<LifecycleView>(), RankListView, TabSelector {

    companion object {

    }

    var magicIndicator: MagicIndicator? = null
    var viewPager: ViewPager? = null

    /**
     * Keys are tab types in display order, and that order is shared by the pager pages, the titles
     * and the index lookup below, so page i is always the i-th entry. Each StoreItem's fragment is
     * created once, when this DecorFragment instance is constructed.
     */
    var tabs: LinkedHashMap<String, StoreItem> = linkedMapOf(
        "decoration" to StoreItem("decoration", "头像框", StoreListFragment2.newInstance("decoration")),
        "chat_bubble" to StoreItem("chat_bubble", "气泡", BubbleTabsFragment().apply {
            arguments = Bundle()
        }),
        "room_bg" to StoreItem("room_decor", "房间装扮", StoreRoomDecorFragment().apply {
            arguments = Bundle()
        }),
        "home_decor" to StoreItem("home_decor", "个性装扮", StoreListFragment2.newInstance("home_decor")),
        "script_bg" to StoreItem("script_bg", "题目卡", StoreListFragment2.newInstance("script_bg")),
        "enter_sp_effect" to StoreItem("enter_sp_effect", "进场特效", StoreListFragment2.newInstance("enter_sp_effect")),
        "writing_paper" to StoreItem("writing_paper", "信纸", StoreListFragment2.newInstance("writing_paper")),
        "invite_card" to StoreItem("invite_card", "婚礼请柬", StoreListFragment2.newInstance("invite_card")),
        "post_card" to StoreItem("post_card", "好友圈卡片", StoreListFragment2.newInstance("post_card")),
        "info_card" to StoreItem("info_card", "资料卡装扮", StoreListFragment2.newInstance("info_card")),
    )

    override fun createPresenter(): LifecycleView {
        return StorePresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_store_decor
    }

    override fun getPageName(): String {
        return "StoreDecorFragment"
    }

    override fun setupWidgets() {
 
    }

    override fun bindData() {
 
    }

    override fun initViews(view: View) {
        this.magicIndicator = view.findViewById(R.id.magic_indicator)
        this.viewPager = view.findViewById(R.id.view_pager)
        (presenter as RankStyleOneView?)?.hideLoading3()
    }

    override fun onRankListLoaded(success: Boolean, ranks: List<*>?) {

    }

    override fun onRankListWithPage(list: List<*>?, extra: List<*>?, success: Boolean) {

    }

    override fun onRankListResult(success: Boolean, list: List<*>?) {

    }

    override fun onRankUpdated(isSuccess: Boolean, ranks: List<*>?) {
        // Reordering happens only on success with a non-empty list; otherwise the current order is
        // kept, and the pager is still built below.
        if (isSuccess && !ranks.isNullOrEmpty()) {
            // 创建新的 Map 来存放重新排序后的 tabs
            val newTabs = LinkedHashMap<String, StoreItem>()

            // 先将 "all" 标签放在首位
            (tabs["all"])?.let { newTabs["all"] = it }

            // 根据 ranks 中顺序，重新排序 tabs，跳过不存在的类型
            (ranks as List<String>).forEach { type ->
                (tabs[type])?.let {
  
                    // Only types named in ranks survive, in ranks order; e.g. ranks ["post_card",
                    // "decoration", "x"] leaves two tabs, post_card then decoration, and "x" is
                    // skipped because the map has no such key.
                    newTabs[type] = it
                }
            }

            // 替换原始的 tabs
            tabs = newTabs
        }

        // Keeps every page attached, so no page fragment is torn down when it scrolls off screen.
        viewPager?.offscreenPageLimit = tabs.size
        magicIndicator?.apply {
            val commonNavigator = CommonNavigator(requireContext()).apply {
                isIndicatorOnTop = true
                leftPadding = dpToPx(18)
            }
            viewPager?.let { vp ->
                vp.adapter = FragmentListPagerAdapter(
                    childFragmentManager, tabs.map { it.value.fragment }
                )
                IndicatorConfig(vp, tabs.map { it.value.title }).apply {
                    this.showIndicator = false
                    this.showBadge = true
                    this.textSize = 13.33f
                    this.minScale = 1f
                    this.padding = 21
                    this.lineHeight = 28
                    this.lineWidth = dpToPx(1)
                    this.lineColors = intArrayOf(0xff57d47b.toInt())
                    this.normalColor = -0x1
                    this.selectedColor = 0xff57d47b.toInt()
                }.also {
                    // The navigator's adapter is set only when a pager exists; with a null
                    // viewPager the indicator gets a navigator with no adapter.
                    commonNavigator.setAdapter(RoundStrokeNavigatorAdapter(it))
                }
            }
            navigator = commonNavigator
        }
        ViewPagerHelper.bind(magicIndicator, viewPager)

        // 没有指定选中类型时默认第一个
        val types = tabs.map { it.key }
        (arguments?.getString("selectedType") ?: types.getOrNull(0)).let { selected ->

            types.indexOfFirst {
                (PropUtils.isRoomBgType(selected) && it == "room_bg")
                        || ((selected == "chat_bubble" || selected == "chat_bubble" || selected == "live_chat_bubble") && it == "chat_bubble")
                        || (it == selected)
            }.takeIf { it != -1 }?.let { index ->

                viewPager?.setCurrentItem(index)

                // A page that is a StoreRingTabFragment receives the original requested type
                // rather than the tab key, so it can pick its own inner tab.
                tabs.map { it.value.fragment }.toList()[index].let { f ->
                    if(f is StoreRingTabFragment) {
                        f.selectTab(selected)
                    }
                }

            }

        }


    }

    /**
     * Keeps tabs intact, so a recreated view can rebuild the pager from it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Drops the map's references to the page fragments once this fragment is destroyed.
     */
    override fun onDestroy() {
        tabs.clear()
        super.onDestroy()
    }

    override fun selectTab(type: String?) {
        // Stores the type only. Because it is read in onRankUpdated, a call made after the pager
        // is built does not move it until the next update. If arguments is null, the call has no
        // effect.
        arguments?.putString("selectedType", type)
    }
}
