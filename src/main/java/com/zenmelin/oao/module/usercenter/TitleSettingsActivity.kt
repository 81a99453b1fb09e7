/*
 * Shows two TitleSettingsFragment pages in a ViewPager2 whose tabs are kept in sync by
 * ViewPagerTabSync. Page 0 gets mode 0 and the session user's id; page 1 gets mode 1 and an empty
 * id.
 */
package com.zenmelin.oao.module.usercenter

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.TitleSettingsBinding
import app.mvvm.ext.BaseViewModel
import app.usertitle.UserDataViewModel
import com.zenmelin.oao.base.mvvm.VMTitleBarActivity
import com.zenmelin.oao.manager.UserSession
import tablayout.ViewPagerTabSync

class TitleSettingsActivity : VMTitleBarActivity<TitleSettingsBinding, BaseViewModel>() {
    companion object {}

    private val settingsViewModel: UserDataViewModel by viewModels()

    /**
     * Hands the activity-scoped UserDataViewModel to the base class as its view model.
     */
    override fun getViewModel(): BaseViewModel {
        return settingsViewModel
    }

    override fun onBindingCreated() {
    }

    override fun initView() {
    }

    override fun initListener() {

    }

    override fun initData() {
        val b = getBinding()
        b.viewPager.adapter = SettingsPagerAdapter(this)
        // Binds the tabs only after the adapter is set, so the tab layout can read the page count.
        ViewPagerTabSync.bind(b.viewPager, b.tabLayout)
    }

    class SettingsPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun createFragment(position: Int): Fragment {
            // Any position other than 0, which with getItemCount of 2 can only be 1, builds the
            // second page.
            return if (position == 0) {
                val userId: String = UserSession.getInstance().userId
                TitleSettingsFragment.newInstance(0, userId)
            } else {
                TitleSettingsFragment.newInstance(1, "")
            }
        }

        override fun getItemCount(): Int = 2
    }
}
