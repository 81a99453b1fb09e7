/*
 * Holds a subscription list page (0) and a settings page (1) in one container, switching between
 * them by showing one fragment, hiding the other and updating the title bar. page is saved in the
 * instance state. On restore, the two fragments are found by their tags "list" and "settings"
 * instead of being created again. Presenter results in onNotifyResult and onSubscribeResult bring
 * the list's empty state, the settings switch and the list data in line with the enabled flag they
 * report.
 */
package com.zenmelin.oao.module.home.subscribe

import android.os.Bundle
import android.view.View
import app.listeners2.ClickDispatcher
import app.widget.CheckedChangeHandler
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.manager.ProfileStorageUtil
import subscribe.notify.SubscribeNotifyPresenter
import subscribe.notify.SubscribePresenter
import subscribe.notify.SubscribeView

class SubscribeMessageActivity : TitleBarMVPActivity<SubscribeNotifyPresenter>(), SubscribeView {

    companion object {
    }

    /**
     * 0 shows the list and 1 the settings; showCurrentPage changes nothing for other values.
     */
    var page = 0

    var listFragment: SubscribeListFragment? = null
    var settingsFragment: SubscribeMessageSettingsFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_subscribe_message
    }

    override fun createPresenter(): SubscribeNotifyPresenter {
        return SubscribeNotifyPresenter(this)
    }

    /**
     * A null bundle gives page 0 and new fragments.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        this.page = savedInstanceState?.getInt("page", 0) ?: 0
        initFragments(savedInstanceState)
        showCurrentPage()
    }

    fun initFragments(savedInstanceState: Bundle?) {
        // With a saved bundle only null fields are filled, so running this again keeps the same
        // fragment instances.
        if (savedInstanceState != null) {
            if (listFragment == null) {
                listFragment = supportFragmentManager.findFragmentByTag("list") as? SubscribeListFragment
            }
            if (settingsFragment == null) {
                settingsFragment = supportFragmentManager.findFragmentByTag("settings") as? SubscribeMessageSettingsFragment
            }
        } else {
            // Both fragments are added hidden under the tags that the restore path looks up;
            // showCurrentPage then shows one of them.
            listFragment = SubscribeListFragment()
            settingsFragment = SubscribeMessageSettingsFragment()
            with(supportFragmentManager.beginTransaction()) {
                add(R.id.contentView, listFragment!!, "list")
                add(R.id.contentView, settingsFragment!!, "settings")
                hide(listFragment!!)
                hide(settingsFragment!!)
                commit()
            }
        }
    }

    /**
     * Needs both fragments to be non-null. The start view of the title bar is visible only on the
     * list page.
     */
    fun showCurrentPage() {
        if (page == 0) {
            with(supportFragmentManager.beginTransaction()) {
                show(listFragment!!)
                hide(settingsFragment!!)
                commit()
            }

            titleBar?.setTitleViewText("投稿订阅")
            titleBar?.setStartViewVisibility(View.VISIBLE)

        } else if (page == 1) {
            with(supportFragmentManager.beginTransaction()) {
                hide(listFragment!!)
                show(settingsFragment!!)
                commit()
            }
            titleBar?.setTitleViewText("设置")
            titleBar?.setStartViewVisibility(View.GONE)

        }
    }

    /**
     * On the settings page, Back returns to the list instead of closing the activity.
     */
    override fun onBackPressed() {
        if (page == 0) {
            super.onBackPressed()
        } else if (page == 1) {
            page = 0
            showCurrentPage()
        }
    }

    override fun initView() {
        (getPresenter() as SubscribePresenter?)?.subscribeNotify()
    }

    override fun initListener() {
        // The end button of the title bar opens the settings page.
        titleBar?.setEndPrimaryViewClickListener {
            this.page = 1
            showCurrentPage()
        }
        listFragment?.exchangeClickListener = ClickDispatcher(this, 19)
        settingsFragment?.checkedListener = CheckedChangeHandler(this, 3)
    }

    /**
     * param is the enabled state after a change; the settings switch and its initialChecked are
     * both set to it.
     */
    override fun onNotifyResult(msg: String?, success: Boolean, param: Boolean) {
        if (success) {
            listFragment?.updateEmptyState(param)
            settingsFragment?.let {
                it.initialChecked = param
                it.switchView?.isChecked = param
            }
            if (param) {
                // 刷新订阅列表
                listFragment?.refreshData()
            } else {
                // 关闭订阅，清空订阅列表，然后隐藏未读
                (listFragment?.adapter as SubscribeMessageAdapter?)?.isUseEmpty(true)
                (listFragment?.adapter as SubscribeMessageAdapter?)?.setNewData(null)

                // The stored unread count is reset to 0 when subscription is turned off.
                ProfileStorageUtil.setSubscribeUnreadCount(0)
            }
        } else {
            showToast(if (msg.isNullOrEmpty()) "修改失败" else msg)
        }
    }

    /**
     * A null enable is handled as off; the off case sets the list's empty state but does not clear
     * its data or the unread count.
     */
    override fun onSubscribeResult(success: Boolean, enable: Boolean?, msg: String?) {
        if (success) {
            if (enable == true) {
                listFragment?.updateEmptyState(true)
                settingsFragment?.let {
                    it.initialChecked = true
                    it.switchView?.isChecked = true
                }
                // 刷新订阅列表
                listFragment?.refreshData()
            } else {
                listFragment?.updateEmptyState(false)
                settingsFragment?.let {
                    it.initialChecked = false
                    it.switchView?.isChecked = false
                }
                (listFragment?.adapter as SubscribeMessageAdapter?)?.isUseEmpty(true)
            }
        } else {
            showToast(if (msg.isNullOrEmpty()) "数据获取失败，请检查网络" else msg)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        this.page = savedInstanceState.getInt("page", 0)
        initFragments(savedInstanceState)
        showCurrentPage()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // page is written before super saves the rest of the state.
        outState.putInt("page", page)
        super.onSaveInstanceState(outState)
    }
}
