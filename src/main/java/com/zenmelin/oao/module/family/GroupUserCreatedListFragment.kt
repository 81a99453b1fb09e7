/*
 * Shows a paged, cursor-driven list of GroupBrief rows for the user in targetUid, with loading
 * done by the presenter from createPresenter() through createRequest. A row tap opens
 * GroupDetailActivity for that group, while tapping the button of a row whose joinStatus is -1
 * stores its id in selectedGroupId and opens ApplyJoinDialog. The dialog's submit goes to
 * GroupJoinHandler, which passes the typed text and selectedGroupId to onNoticeUpdated on
 * presenterLazy. All FamilyMemberActionView and FamilyDetailView callbacks have empty bodies, so
 * the fragment does nothing with them.
 */
package com.zenmelin.oao.module.family

import app.base2.LifecycleView
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.util.GlideImageUtils
import com.torreria.uix.UIRoundTextView
import app.family.FamilyDetailView
import app.family.FamilyGroupView
import app.family.FamilyMemberActionView
import app.family.FamilyOperationView
import app.family.dialog.ApplyJoinDialog
import io.reactivex.rxjava3.core.Observable
import app.base.BasePresenter
import app.family3.GroupPresenter
import app.family3.GroupSearchPresenter

class GroupUserCreatedListFragment : BaseListFragment<GroupBrief, BaseQuickAdapter<GroupBrief, BaseViewHolder>, LifecycleView>(), FamilyMemberActionView,
    FamilyDetailView {

    /**
     * Built on first use of value, which in the shown code happens only when a dialog submits; it
     * is a separate object from the presenter returned by createPresenter().
     */
    val presenterLazy: Lazy<FamilyOperationView> = lazy {
        GroupPresenter(this)
    }

    /**
     * Overwritten from the "targetUid" argument in bindData; if there are no arguments or no such
     * key, the current value is kept.
     */
    var targetUid = ""
    /**
     * Written just before the apply dialog opens and read only when that dialog submits, so the id
     * that is sent is whichever group's button was tapped last.
     */
    var selectedGroupId = ""



    override fun createAdapter(): BaseQuickAdapter<GroupBrief, BaseViewHolder> {
        return UserCreatedAdapter()
    }

    /**
     * Empty bodies here and in the callbacks below, so results delivered through these interfaces
     * change nothing on screen.
     */
    override fun onMemberRoleUpdated(uid: String?, admin: Boolean, operationError: List<*>?) {}

    override fun onGroupJoined(brief: GroupBrief?, msg: String?) {}

    override fun onFamilyStateChanged(removed: Boolean, uid: String?) {
    }

    override fun onFamilyDetailLoaded(result: FamilyDetailResponse.Result?, errorMessage: String?) {

    }

    override fun onMemberKicked(memberId: Int, msg: String?, success: Boolean) {

    }

    override fun onFamilyListLoaded(pair: Pair<*, *>?) {}

    override fun onFamilyMembersLoaded(items: List<*>?) {

    }

    override fun onFamilyDetailUpdated(result: FamilyDetailResponse.Result?, errorMessage: String?) {

    }

    override fun bindData() {
        // getString's default covers a missing key, and the elvis covers a null arguments bundle.
        // Both fall back to the existing value.
        targetUid = arguments?.getString("targetUid", targetUid) ?: targetUid
        super.bindData()
    }

    override fun getPageName(): String = "GroupUserCreatedListFragment"

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(requireContext())

    override fun setupWidgets() {
        super.setupWidgets()
        // Row taps within 350 ms of each other are debounced, and items that are not a GroupBrief
        // are ignored by the safe cast.
        adapter?.setItemClickDebouncedDelay(350L) { adapter, _, position ->
            (adapter.getItem(position) as? GroupBrief)?.let {
                requireContext().run {
                    GroupDetailActivity.start(this, it.id)
                }
            }
        }
        // Fires for views registered with addOnClickListener in convert, which is only btn_text.
        // Taps on rows whose joinStatus is not -1 do nothing.
        adapter?.setChildClickDebounced { adapter, view, position ->
            if (view.id == R.id.btn_text) {
                // joinStatus -1: not joined yet, so the apply dialog is offered
                (adapter.getItem(position) as? GroupBrief)?.takeIf { it.joinStatus == -1 }?.let {
                    // Must be stored before the dialog opens, because GroupJoinHandler reads the
                    // field at submit time rather than capturing the id.
                    selectedGroupId = it.id
                    requireContext().run {
                        ApplyJoinDialog(this).apply {
                            // The handler keeps a reference to this fragment and reaches both
                            // presenterLazy and selectedGroupId through it.
                            onSubmit = GroupJoinHandler(this@GroupUserCreatedListFragment)
                        }.showDialog()
                    }
                }
            }
        }
    }

    /**
     * Passes the page number and cursor from the base list unchanged, together with targetUid.
     */
    override fun createRequest(page: Int, cursor: String?): Observable<Result<CursorResult<GroupBrief>>> {
        // With no presenter this returns Observable.empty() and does not request anything. The presenter
        // comes from createPresenter() and is expected to implement FamilyGroupView.
        return (presenter as FamilyGroupView?)?.loadGroupList(targetUid, cursor, page)
            ?: Observable.empty()
    }

    override fun createPresenter(): LifecycleView = GroupSearchPresenter(this)

    class UserCreatedAdapter :
        BaseQuickAdapter<GroupBrief, BaseViewHolder>(R.layout.item_group_user_created) {


        override fun convert(helper: BaseViewHolder, item: GroupBrief) {

            val avatarView = helper.getView<ImageView>(R.id.avatarView).apply {
                GlideImageUtils.loadImage(context, item.avatar, this)
            }
            helper.setText(R.id.nameView, item.name)
                .setText(R.id.numView, item.memNum.toString())
                .setText(R.id.descView, item.desc)
            helper.getView<UIRoundTextView>(R.id.btn_text).apply {
                // Only -1 gets the apply label and colours. Any other joinStatus value is shown as
                // already joined.
                if (item.joinStatus == -1) {
                    setText("申请加入")
                    setRoundButtonBackgroundColor(0xff40d26d.toInt())
                    setTextColor(0xff06371e.toInt())
                } else {
                    setText("已加入")
                    setRoundButtonBackgroundColor(0xff2d2d2d.toInt())
                    setTextColor(0xff919191.toInt())
                }
            }
            // Registering here is what lets the setChildClickDebounced handler in setupWidgets
            // receive taps on btn_text.
            helper.addOnClickListener(R.id.btn_text)
        }
    }

    companion object
}
