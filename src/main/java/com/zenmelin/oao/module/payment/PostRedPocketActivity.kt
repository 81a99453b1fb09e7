/*
 * Hosts the screen for sending a red pocket. A ViewPager2 shows a regular envelope page and, when
 * the caller asks for it, a password envelope page, with one tab for each page. initData builds
 * the pages and tabs, and initView starts the presenter load. The results arrive in
 * showSearchResult, which caches the list and passes it to the current page. The page-change
 * callback passes the cached list to each newly selected page, and releaseResources unregisters
 * that callback and detaches the presenter.
 */
package com.zenmelin.oao.module.payment

import app.binding.PostRedPocketBinding
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.base.mvvm.VMTitleBarActivity
import com.zenmelin.oao.module.home.model.ChatOne
import contract.IPostRedPocketView
import payment.RedPocketType
import payment.PaymentItem
import app.mvvm.ext.BaseViewModel
import recharge.presenter.RedPacketPresenter
import tablayout.ViewPagerTabSync
import viewmodel.PostRedPocketViewModel

class PostRedPocketActivity : VMTitleBarActivity<PostRedPocketBinding, BaseViewModel>(), IPostRedPocketView {

    companion object {

        /**
         * Packs the extras that initData reads back under the same keys. By default it uses
         * RED_POCKET, no password page and no chat user.
         */
        fun start(
            activity: TitleBarMVPActivity<*>,
            type: RedPocketType = RedPocketType.RED_POCKET,
            playBtn: Boolean = false,
            chatOne: ChatOne? = null
        ) {
            val intent = Intent(activity, PostRedPocketActivity::class.java)
                .putExtra("EXTRA_TYPE", type)
                .putExtra("EXTRA_SHOW_PWD", playBtn)
                .putExtra("EXTRA_USER", chatOne)
            activity.startActivity(intent)
        }
    }

    private val redPocketViewModel: PostRedPocketViewModel by viewModels()
    private var redPocketPresenter: RedPacketPresenter? = null

    /**
     * Null until the presenter first succeeds, so a page selected before then receives null.
     */
    private var pocketList: List<PaymentItem>? = null
    /**
     * Cleared in releaseResources, which makes pageAt return null afterwards.
     */
    private var fragments: List<Fragment>? = null

    /**
     * Returns the page the pager actually shows, which after recreation is the restored instance.
     */
    private fun pageAt(position: Int): Fragment? = fragments?.let {
        // FragmentStateAdapter tags each page "f" plus its item id, which by default equals the
        // position. The list entry is used only when no fragment with that tag is attached.
        supportFragmentManager.findFragmentByTag("f$position") ?: it.getOrNull(position)
    }
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            (pageAt(position) as? PocketPageFragment)?.updatePocketList(pocketList)
        }
    }

    /**
     * Hands the pager the prebuilt fragment instances instead of creating new ones.
     */
    class PocketPagerAdapter(
        fragmentActivity: FragmentActivity,
        private val list: List<Fragment>
    ) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int = list.size
        override fun createFragment(position: Int): Fragment {
            return list[position]
        }
    }

    /**
     * Only pages that implement this receive the loaded pocket list.
     */
    interface PocketPageFragment {
        fun updatePocketList(list: List<PaymentItem>?)
    }

    override fun getViewModel(): BaseViewModel {
        return redPocketViewModel
    }

    override fun initData() {
        // Missing extras fall back to no password page, the RED_POCKET type and no user.
        val showPwd = intent?.getBooleanExtra("EXTRA_SHOW_PWD", false) ?: false
        val type = intent?.getSerializableExtra("EXTRA_TYPE") as? RedPocketType ?: RedPocketType.RED_POCKET
        val user = intent?.run {
            getParcelableExtra<ChatOne>("EXTRA_USER")
        }
        // Tabs are rebuilt in the same order as the fragments, because ViewPagerTabSync pairs them
        // by index.
        getBinding().tabLayout.removeAllViews()
        val fragments = buildList<Fragment> {
            // Only the regular page receives the type and the user as arguments, and the password
            // page gets none.
            add(RedEnvelopeFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("EXTRA_TYPE", type)
                    putParcelable("EXTRA_USER", user)
                }
            })
            getBinding().tabLayout.addView(TextView(this@PostRedPocketActivity).apply {
                text = "普通红包"
                gravity = Gravity.CENTER
            })
            if (showPwd) {
                add(PwdRedEnvelopeFragment())
                getBinding().tabLayout.addView(TextView(this@PostRedPocketActivity).apply {
                    text = "口令红包"
                    gravity = Gravity.CENTER
                })
            }
        }
        this.fragments = fragments
        // With only the regular page, the tab row is hidden.
        getBinding().tabLayout.isVisible = fragments.size > 1
        getBinding().viewPager.adapter = PocketPagerAdapter(this, fragments)
        // Runs after the adapter is set and the tabs are added, so both sides have the same count.
        ViewPagerTabSync.bind(getBinding().viewPager, getBinding().tabLayout)
    }

    override fun initView() {
        // Kept in a field so that releaseResources can detach it.
        val presenter = RedPacketPresenter(this)
        redPocketPresenter = presenter
        presenter.loadRedPacketInfo()
    }

    override fun initListener() {
       getBinding().viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * On success, caches the list and passes it to the page that is currently shown. On failure,
     * shows the error and leaves the cached list unchanged.
     */
    override fun showSearchResult(error: String?, success: Boolean, data: MutableList<PaymentItem>?) {
        if (success) {
            pocketList = data
            (pageAt(getBinding().viewPager.currentItem) as? PocketPageFragment)?.updatePocketList(data)
        } else {
            showToast(error)
        }

    }
    override fun releaseResources() {
        // The pages are dropped first, so any late page callback finds no fragment, and only then
        // are the callback and the presenter released.
        fragments = null
        getBinding().viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        redPocketPresenter?.onDetach()
        super.releaseResources()
    }
}
