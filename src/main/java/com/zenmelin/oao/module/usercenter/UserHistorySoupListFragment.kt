/*
 * Lists the user's played soup scripts for either the undecrypted or the decrypted tab, chosen by
 * the "type" argument. The base list fragment pages through the presenter's buildReportRequest
 * using historyType, and setupWidgets wires row and child-view clicks. In the undecrypted tab,
 * opening someone else's script first goes through SoupAnswerPropDialog, whose result removes the
 * row, opens the script and reloads the sibling tab.
 */
package com.zenmelin.oao.module.usercenter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseListFragment
import app.base2.LifecycleView
import app.contract.ReportRequestSource
import app.contract.ReportViewBase
import app.data.HistorySoup
import app.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.AppController
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.game.story.ScriptDetailActivity
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.usercenter.adapter.UserHistorySoupListAdapter
import usercenter.FootprintPresenter

class UserHistorySoupListFragment :
    BaseListFragment<
        HistorySoup,
        BaseQuickAdapter<HistorySoup, BaseViewHolder>,
        LifecycleView
    >(),
    ReportViewBase {

    companion object

    // Stays on the undecrypted tab until initViews reads the argument.
    private var historyType: String = "NOT_DECRYPTED"

    override fun setupWidgets() {
        super.setupWidgets()

        (adapter as UserHistorySoupListAdapter?)?.setChildClickDebounced { adapter, _, position ->
            (adapter.getItem(position) as? HistorySoup)?.script?.owner?.let {
                // Any child click opens the script owner's profile; rows without an owner do
                // nothing.
                UserDetailLauncher.openFromActivity(requireActivity(), ChatOne(it.avatar, it.nickname, it.id))
            }
        }
        (adapter as UserHistorySoupListAdapter?)?.setItemClickDebouncedDelay(350L) { _, _, position ->
            (adapter as UserHistorySoupListAdapter).getItem(position)?.let { item ->
                val script = item.script
                if (historyType == "NOT_DECRYPTED") {
                    // The user's own scripts open straight in the detail page, without the dialog.
                    if (AppUtils.isCurrentUserId(script.owner?.id)) {
                        ScriptDetailActivity.start2(requireContext(), 0, script.scriptId, true, 1, false)
                    } else {
                        SoupAnswerPropDialog.newInstance(script.scriptId, null, false).apply {
                            // Runs when the dialog reports a result: the row is dropped, the
                            // dialog is closed and the script is opened.
                            onResult = {
                                (this@UserHistorySoupListFragment.adapter as UserHistorySoupListAdapter?)?.remove(position)
                                dismissAllowingStateLoss()
                                ScriptDetailActivity.start2(
                                    this@UserHistorySoupListFragment.requireContext(),
                                    0, item.script.scriptId, true, 1, false
                                )

                                val context = this@UserHistorySoupListFragment.context
                                if (context is UserHistorySoupListActivity) {
                                    (context.pagerAdapter?.getItem(1) as? BaseListFragment<*,*,*>)?.let { fragment ->
                                        if (fragment.isAdded) {
                                            // Only the pager's second page is reloaded, and only
                                            // when this fragment is hosted in
                                            // UserHistorySoupListActivity and that page is already
                                            // added.
                                            fragment.reload()
                                        }
                                    }
                                    // Stores a time 8000 ms ahead of now (e.g. now 1,000,000
                                    // stores 1,008,000) under script_decrypted_latest_time.
                                    val future = AppController.get().systemCurrentTime + 8000
                                    ProfileStorageUtil.prefs.putLong(future, "script_decrypted_latest_time")
                                }
                            }
                        }.show(childFragmentManager, "user_history_soup_list")
                    }
                    // Reported for every tap in the undecrypted tab, whether the detail page or
                    // the dialog was opened.
                    TrackingReporter.reportType(36)
                } else {
                    // In the decrypted tab every tap opens the detail page directly.
                    ScriptDetailActivity.start2(requireContext(), 0, script.scriptId, true, 1, false)
                }
            }
        }
    }

    override fun initViews(view: View) {
        super.initViews(view)
        // A missing argument or bundle falls back to the undecrypted tab; any other value is
        // treated as decrypted.
        historyType = arguments?.getString("type") ?: "NOT_DECRYPTED"
        if (historyType == "NOT_DECRYPTED") {
            recyclerView?.setEmptyText("还没有未解密的汤，快去参与游戏吧！")
        } else {
            recyclerView?.setEmptyText("还没有已解密的汤，快去参与游戏吧！")
        }
    }

    override fun getPageName(): String = "UserHistorySoupListFragment"

    override fun getPageSize(): Int = 20

    override fun createPresenter(): LifecycleView = FootprintPresenter(this)

    override fun createAdapter() = UserHistorySoupListAdapter()

    // The presenter from createPresenter must implement ReportRequestSource, or this cast throws
    // ClassCastException.
    override fun createRequest(page: Int, next: String?) =
        (presenter as ReportRequestSource).buildReportRequest(page, historyType, next)

    override fun createLayoutManager() = LinearLayoutManager(requireContext())
}
