package com.zenmelin.oao.module.family

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseListFragment
import app.base2.LifecycleView
import app.family.FamilyGroupView
import app.family.FamilyMemberActionView
import app.family3.GroupSearchPresenter
import app.model5.ItemRecord
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.util.GlideImageUtils
import io.reactivex.rxjava3.core.Observable

/**
 * Lists the groups the user has joined. The member-action callbacks from FamilyMemberActionView
 * are not used on this screen.
 */
class GroupJoinedListFragment : BaseListFragment<GroupBrief, BaseQuickAdapter<GroupBrief, BaseViewHolder>, LifecycleView>(), FamilyMemberActionView {

    class JoinedGroupAdapter : BaseQuickAdapter<GroupBrief, BaseViewHolder>(R.layout.item_group_joined_list) {
        override fun convert(helper: BaseViewHolder, item: GroupBrief) {
            val avatarView = helper.getView<ImageView>(R.id.avatarView)
            GlideImageUtils.loadImage(avatarView.context, item.avatar, avatarView)
            helper.setText(R.id.nameView, item.name)
            helper.setText(R.id.numView, item.memNum.toString())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_group_joined_list
    }

    override fun getPageName(): String {
        return "GroupJoinedListFragment"
    }

    override fun createPresenter(): LifecycleView {
        return GroupSearchPresenter(this)
    }

    override fun createAdapter(): BaseQuickAdapter<GroupBrief, BaseViewHolder> {
        return JoinedGroupAdapter()
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    private var btnCreate: View? = null

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        recyclerView?.setEmptyText("还未加入群聊哦~")
        btnCreate = rootView.findViewById(R.id.btn_create)
    }

    /**
     * Set only by the create button, so the list reloads just once, on the first resume after
     * leaving for the create screen.
     */
    private var needRefresh: Boolean = false

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            refreshData()
        }
        // Cleared on every resume, so only the next resume after a create click triggers a reload.
        needRefresh = false
    }

    override fun setupWidgets() {
        super.setupWidgets()
        adapter?.setItemClickDebouncedDelay(350L) { adapter, _, position ->
            val item = adapter.getItem(position)
            // getItem can return null for a position outside the data, and the cast is not
            // guaranteed, so both are checked before use.
            if (item != null && item is GroupBrief) {
                val data = ItemRecord().apply {
                    // The group id goes into name and the group name into label for the chat
                    // screen.
                    name = item.id
                    label = item.name
                    count = item.memNum
                }
                GroupChatActivity.start(requireContext(), data)
            }
        }

        btnCreate?.setClickDebouncedDelay(350L) {
            // Set before the activity starts so that returning here runs onResume with the flag
            // already true.
            needRefresh = true
            TrackingReporter.reportType(52)
            val context = mContext
            val intent = Intent(context, GroupCreateActivity::class.java)
            intent.putExtra("routeToGroup", false)
            context.startActivity(intent)
        }
    }

    override fun createRequest(page: Int, search: String?): Observable<*> {
        // With no presenter, an empty observable is returned, so the page loads nothing and raises
        // no error.
        val presenter = presenter as FamilyGroupView?
        return presenter?.requestGroupLeave(page, search) ?: Observable.empty()
    }

    override fun onFamilyDetailUpdated(groupInfo: FamilyDetailResponse.Result?, reason: String?) {
        // ignore
    }

    override fun onMemberKicked(index: Int, reason: String?, finish: Boolean) {
    }

    override fun onMemberRoleUpdated(reason: String?, isMove: Boolean, updateArray: List<*>?) {
    }

    companion object
}
