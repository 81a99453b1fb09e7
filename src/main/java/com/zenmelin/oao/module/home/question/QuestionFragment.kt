/*
 * Hosts a tabbed pager of list pages and a filter dialog whose choices go to every story list
 * page. While no pager adapter exists, tryLazyLoad calls the presenter's onSubmit, and
 * onTagsLoaded builds the pages from the titles it receives: it appends two fixed titles, makes
 * one text tab per title and one child fragment per recognised title, binds them to the pager and
 * reloads the first page. Page changes show or hide the filter button, log analytics and report
 * empty lists to CallbackHolder. The dialog needs the want-use tag list, so showConditionDialog
 * asks the presenter for it when it is missing, and onListLoaded reopens the dialog once the list
 * arrives.
 */
package com.zenmelin.oao.module.home.question

import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.ktx.dpToPx
import app.analytics.UmengAnalytics
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.BaseListFragment
import app.base.FragmentListPagerAdapter
import app.base.MvpLazyFragment
import com.angcyo.tablayout.DslTabLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.TagManager
import app.chat.callback2.SelectableListView
import app.event2.WantUseEvent
import app.home.presenter.TagPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.adapter.CallbackHolder
import app.adapter.StoryListFragment
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.zenmelin.oao.ktx.setClickDebouncedDelay

class QuestionFragment : MvpLazyFragment<TagPresenter>(), SelectableListView {
    private var tabLayout: DslTabLayout? = null
    private var filterView: View? = null
    var viewPager: ViewPager? = null

    private var pagerAdapter: FragmentListPagerAdapter? = null

    /**
     * Set only when a "想玩" page is built, so that onWantUseEvent can flag that page.
     */
    private var wantFragment: WantUseListFragment? = null

    /**
     * Created on the first opening that has tags, then reused on later openings.
     */
    private var conditionalDialog: QuestionConditionalDialog? = null

    override fun initViews(view: View?) {
        tabLayout = view?.findViewById(R.id.tabLayout)
        filterView = view?.findViewById(R.id.filterView)
        viewPager = view?.findViewById(R.id.viewPager)
    }

    /**
     * Example: given ["每周推荐", "尝新"], tabTitles becomes four entries, with "活动专题" at index 2 and
     * "想玩" at index 3, so indexOfTab then resolves all four.
     */
    override fun onTagsLoaded(list: List<String>) {
        val mutableList = list.toMutableList()
        mutableList.add("活动专题")
        mutableList.add("想玩")
        tabTitles = mutableList

        // Clears tabs from an earlier call so that repeated loads don't add the same tabs twice.
        tabLayout?.removeAllViews()

        tabTitles.forEachIndexed { index, s ->
            val textView = TextView(requireContext())
            textView.setPadding(dpToPx(10), dpToPx(2), dpToPx(10), dpToPx(2))
            textView.gravity = Gravity.CENTER
            textView.text = s
            tabLayout?.addView(textView)
        }
        // The !! throws if initViews found no R.id.viewPager.
        ViewPager1Delegate.install(viewPager!!, tabLayout)
        val fragments = mutableListOf<Fragment>()
        // The fragment list keeps title order, so a page index matches its title's index in
        // tabTitles.
        tabTitles.forEachIndexed { index, s ->
            when (s) {
                "每周推荐" -> {
                    val fragment = StoryListFragment()
                    fragment.arguments = bundleOf("type" to 1, "subjectId" to -1)
                    fragments.add(fragment)
                }
                "尝新" -> {
                    val fragment = StoryListFragment()
                    fragment.arguments = bundleOf("type" to 2, "subjectId" to -1)
                    fragments.add(fragment)
                }
                "精选汤" -> {
                    val fragment = StoryListFragment()
                    fragment.arguments = bundleOf("type" to 35, "subjectId" to 35)
                    fragments.add(fragment)
                }
                "活动专题" -> {
                    val fragment = ScriptSubjectListFragment()
                    fragment.arguments = bundleOf("allowAutoRefresh" to false)
                    fragments.add(fragment)
                }
                "想玩" -> {
                    val fragment = WantUseListFragment()
                    wantFragment = fragment
                    fragments.add(fragment)
                }
            }
        }
        pagerAdapter = FragmentListPagerAdapter(childFragmentManager, fragments)
        viewPager?.adapter = pagerAdapter
        // Setting the limit to the page count keeps every page alive while the user swipes between
        // them.
        viewPager?.offscreenPageLimit = fragments.size

        // Only the first page is reloaded here, and only when it is a BaseListFragment; with no
        // fragments, firstOrNull gives null and nothing reloads.
        val firstFragment = fragments.firstOrNull()
        if (firstFragment is BaseListFragment<*, *, *>) {
            firstFragment.reload()
        }
    }

    override fun isChatPage(): Boolean {
        return true
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_question

    override fun getPageName(): String {
        return "QuestionFragment"
    }

    override fun setupWidgets() {
        // Opens the filter dialog; the helper is given a delay of 100.
        filterView?.setClickDebouncedDelay(100) {
            showConditionDialog()
        }
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                val fragment = pagerAdapter?.getItem(position)
                // The button shows only on story list pages, because the dialog's submit listener
                // applies filters only to those.
                filterView?.setVisibleIf(fragment is StoryListFragment)

                // indexOfTab returns -1 for a missing title, which never equals a position, so an
                // absent tab logs nothing.
                if (position == indexOfTab("每周推荐")) {
                    UmengAnalytics.endCurrentPage(mContext)
                    UmengAnalytics.onEvent(mContext, "question_recommend_list_exposure")
                    UmengAnalytics.onEvent(mContext, "question_recommend_list_stay_time")
                } else if (position == indexOfTab("尝新")) {
                    UmengAnalytics.endCurrentPage(mContext)
                    UmengAnalytics.onEvent(mContext, "question_newest_list_exposure")
                    UmengAnalytics.onEvent(mContext, "question_newest_list_stay_time")
                } else if (position == indexOfTab("活动专题")) {
                    UmengAnalytics.endCurrentPage(mContext)
                    UmengAnalytics.onEvent(mContext, "question_subject_list_exposure")
                    UmengAnalytics.onEvent(mContext, "question_subject_list_stay_time")
                }

                // 当前页列表为空时通知回调
                if (fragment is StoryListFragment) {
                    // With a null adapter the comparison is false, so a page whose list isn't set
                    // up reports nothing.
                    if (fragment.adapter?.itemCount == 0) {
                        CallbackHolder.callback?.onFailure("scriptList")
                    }
                } else if (fragment is WantUseListFragment) {
                    if (fragment.adapter?.itemCount == 0) {
                        CallbackHolder.callback?.onFailure("want")
                    }
                } else if (fragment is ScriptSubjectListFragment) {
                    if (fragment.adapter?.itemCount == 0) {
                        CallbackHolder.callback?.onFailure("subject")
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun bindData() {
    }

    override fun createPresenter(): TagPresenter {
        // Only the second view slot is filled, and it holds this fragment.
        return TagPresenter(view = null, anotherView = this)
    }

    /**
     * Until onListLoaded has run, each pass calls onFlagSet(false); showConditionDialog passes
     * true instead.
     */
    override fun tryLazyLoad() {
        if (!dataLoaded) {
            presenter?.onFlagSet(false)
        }
        // The tab request runs only when no adapter is set, so becoming visible again doesn't
        // rebuild the pages.
        if (viewCreated && userVisible2) {
            if (viewPager?.adapter == null) {
                presenter.onSubmit()
            }
        }
    }

    /**
     * These two titles hold until onTagsLoaded replaces the list.
     */
    private var tabTitles = listOf("每周推荐", "尝新")

    /**
     * Returns the index of the first matching title, or -1 when none matches.
     */
    fun indexOfTab(title: String): Int {
        tabTitles.forEachIndexed { index, s ->
            if (s == title) {
                return index
            }
        }
        return -1
    }

    /**
     * Each option list lives as long as the fragment and is handed to the dialog, with its "-1"
     * entry selected at the start.
     */
    private val playedTags = arrayListOf(
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("-1", "全部"), true),
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("1", "未玩过"), false),
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("2", "已玩过"), false),
    )
    private val levelTags = arrayListOf(
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("-1", "全部"), true),
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("1", "入门"), false),
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("2", "普通"), false),
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("3", "困难"), false),
    )
    private val priceTags = arrayListOf(
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("-1", "全部"), true),
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("0", "免费"), false),
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("1", "付费"), false),
    )
    /**
     * Stays null until onListLoaded runs; while it is null or empty, showConditionDialog fetches
     * it instead of opening.
     */
    private var wantUseList: List<QuestionConditionalDialog.SelectableTag>? = null


    private var dataLoaded = false
    override fun onListLoaded(list: List<*>?, showAfterLoad: Boolean) {
        dataLoaded = true
        // Runs on every result, including empty ones, before any decision to reopen.
        dismissDialog()
        wantUseList = list as List<QuestionConditionalDialog.SelectableTag>?
        if (showAfterLoad && !wantUseList.isNullOrEmpty()) {
            showConditionDialog()
        }
    }

    fun refreshCurrentFragment(force: Boolean, scrollToTop: Boolean) {
        // Falls back to page 0 when there is no pager.
        val index = viewPager?.currentItem ?: 0
        val currentFragment = pagerAdapter?.getItem(index)
        // Pages that aren't BaseListFragment are left alone; when both flags are set, the list
        // scrolls to the top before it reloads.
        if (currentFragment is BaseListFragment<*, *, *>) {
            if (scrollToTop) {
                currentFragment.scrollToTop()
            }
            if (force) {
                currentFragment.reload()
            }
        }
    }

    fun showConditionDialog() {
        val localUseTag = wantUseList
        if (localUseTag == null || localUseTag.isEmpty()) {
            // Asks with flag true and shows a loading dialog; onListLoaded opens the dialog later.
            presenter.onFlagSet(true)
            showLoading("", true)
        } else {
            if (conditionalDialog == null) {
                conditionalDialog = QuestionConditionalDialog.newInstance(
                    localUseTag,
                    playedTags,
                    levelTags,
                    priceTags
                )
            }
            conditionalDialog?.let { dialog ->
                if (!dialog.isAdded) {
                    dialog.show(childFragmentManager, "condition")
                }
            }
            // The listener is reassigned on every opening; on submit, each story list page gets
            // the event with false and a "scriptList" notice.
            conditionalDialog?.submitListener = { event ->
                pagerAdapter?.let { adapter ->
                    for (i in 0 until adapter.count) {
                        val fragment = adapter.getItem(i)
                        if (fragment is StoryListFragment) {
                            fragment.setFilter(event, false)

                            CallbackHolder.callback?.onFailure("scriptList")
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWantUseEvent(event: WantUseEvent) {
        // Only marks the page for refresh; nothing reloads here.
        wantFragment?.needRefresh = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Returns early until initViews has found the pager.
        if (viewPager == null) return
        if (this.userVisibleHint) { // 可见
            // When the fragment turns visible, logs the current tab as the page-change listener
            // does, but without ending a page first.
            val currentItem = viewPager!!.currentItem
            if (currentItem == indexOfTab("每周推荐")) {
                UmengAnalytics.onEvent(mContext, "question_recommend_list_exposure")
                UmengAnalytics.onEvent(mContext, "question_recommend_list_stay_time")
            } else if (currentItem == indexOfTab("尝新")) {
                UmengAnalytics.onEvent(mContext, "question_newest_list_exposure")
                UmengAnalytics.onEvent(mContext, "question_newest_list_stay_time")
            } else if (currentItem == indexOfTab("活动专题")) {
                UmengAnalytics.onEvent(mContext, "question_subject_list_exposure")
                UmengAnalytics.onEvent(mContext, "question_subject_list_stay_time")
            }
        } else { // 不可见
            UmengAnalytics.endCurrentPage(mContext)
        }
    }

    companion object
}
