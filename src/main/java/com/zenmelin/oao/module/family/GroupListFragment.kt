/*
 * Shows a paged list of groups, 50 per page, whose source is picked by the GroupType argument read
 * in initData. FindGroupAdapter binds each GroupFindData row. It builds the row's tag strip from
 * TextViews drawn from one shared pool and styles the join button by item.applied. Tapping join
 * opens ApplyJoinDialog with a GroupFragmentNameAction for that row, and onMemberKicked with
 * finish true later marks the row applied and rebinds it. Tapping elsewhere on a row opens
 * GroupDetailActivity.
 */
package com.zenmelin.oao.module.family

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseListFragment
import app.base2.LifecycleView
import app.family.FamilyGroupView
import app.family.FamilyMemberActionView
import app.family.dialog.ApplyJoinDialog
import app.family.group.GroupFragmentNameAction
import app.family.group.GroupMemberCountPool
import app.family3.GroupSearchPresenter
import app.ui.ViewTintHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.module.family.data.GroupFindData
import com.zenmelin.oao.util.GlideImageUtils
import com.torreria.uix.UIRoundTextView
import io.reactivex.rxjava3.core.Observable
import androidx.core.util.Pools

class GroupListFragment : BaseListFragment<GroupFindData, BaseQuickAdapter<GroupFindData, BaseViewHolder>, LifecycleView>(), FamilyMemberActionView {

    class FindGroupAdapter : BaseQuickAdapter<GroupFindData, BaseViewHolder>(R.layout.item_group_list) {
        /**
         * Pools.SimplePool keeps at most 10 released TextViews. This one pool belongs to the
         * adapter and is handed to the GroupMemberCountPool of every row.
         */
        private val tagViewPool: Pools.SimplePool<TextView> = Pools.SimplePool(10)

        override fun convert(helper: BaseViewHolder, item: GroupFindData) {
            val avatarView = helper.getView<ImageView>(R.id.avatarView)
            GlideImageUtils.loadImage(avatarView.context, item.group?.avatar, avatarView)
            helper.setText(R.id.groupNameView, item.group?.name)
            // A missing owner leaves the prefix with an empty name rather than the text "null".
            helper.setText(R.id.nameView, "群主：${item.owner?.getDisplayName() ?: ""}")
            // relation 1 and relation 2 each map to a fixed suffix, and any other value gives
            // null. setGone below then hides stateView, so only those two relations show it.
            val state = when (item.relation) {
                1 -> "·一起玩过"
                2 -> "·玩过Ta的作品"
                else -> null
            }
            helper.setText(R.id.stateView, state)
            helper.setGone(R.id.stateView, state != null)
            val container = helper.getView<ViewGroup>(R.id.tagLayout)
            // Each bind wraps this row's container and the shared pool in a new
            // GroupMemberCountPool. count, name and names hold the three kinds of tag to show.
            GroupMemberCountPool(container, tagViewPool).let {
                val count = item.group?.memNum ?: 0
                it.count = count
                it.name = item.group?.location
                // names holds at most one entry, the follow count, and only when followJoin is
                // above zero.
                it.names = mutableListOf<String>().apply {
                    val follow = item.followJoin
                    if (follow > 0) {
                        add("${follow}位关注已加入")
                    }
                }
                container.apply {
                    val recycler = it
                    val ct = this@FindGroupAdapter.mContext
                    val groupMemCount = recycler.count
                    val groupName = recycler.name
                    val gts = recycler.names
                    // When all three are empty the container is hidden. Example: memNum 0, no
                    // location and followJoin 0 show no tag strip, while memNum 12, an empty
                    // location and followJoin 3 give two tags, "12" and the follow text.
                    if (groupMemCount == 0 && groupName.isNullOrEmpty() && gts.isNullOrEmpty()) {
                        it.recycle()
                        setVisibleIf(false)
                    } else {
                        // Tags are always added in a fixed order: member count, then location,
                        // then the follow entries.
                        recycler.recycle()
                        setVisibleIf(true)
                        if (groupMemCount > 0) {
                            var tag: TextView = recycler.obtain(ct)
                            tag.text = groupMemCount.toString()
                            ViewTintHelper.setStartDrawable(tag, R.drawable.icon_ren02, true)
                            addView(tag)
                        }
                        // An empty location becomes null here, so only a non-empty location adds a
                        // tag.
                        groupName?.let {
                            if (it.isEmpty()) null
                            else it
                        }?.let { grn ->
                            val tag = recycler.obtain(ct)
                            tag.text = grn
                            ViewTintHelper.setStartDrawable(tag, R.drawable.icon_dingwei_sb, true)
                            addView(tag)
                        }
                        gts?.forEach {
                            val tag = recycler.obtain(ct)
                            tag.text = it
                            // Follow tags pass 0 as the drawable, while the count and location
                            // tags each carry an icon.
                            ViewTintHelper.setStartDrawable(tag, 0, true)
                            addView(tag)
                        }
                    }
                }
            }

            helper.getView<UIRoundTextView>(R.id.btn_join).apply {
                // Applied rows get a disabled, greyed button and never register the child click,
                // so the join handler in setupWidgets only fires for rows that have not been
                // applied to.
                if (item.applied) {
                    this.isEnabled = false
                    this.text = "已申请"
                    this.setTextColor(0xFF919191.toInt())
                    this.setRoundButtonBackgroundColor(0xFF2D2D2D.toInt())

                } else {
                    this.isEnabled = true
                    this.text = "申请"
                    this.setTextColor(0xFF06371E.toInt())
                    this.setRoundButtonBackgroundColor(0xFF57D47B.toInt())
                    // This registration is what sends btn_join taps to the setChildClickDebounced
                    // handler in the fragment.
                    helper.addOnClickListener(R.id.btn_join)
                }
            }
        }
    }

    override fun getPageName(): String {
        return "GroupListFragment"
    }

    override fun createPresenter(): LifecycleView {
        return GroupSearchPresenter(this)
    }

    override fun createAdapter(): BaseQuickAdapter<GroupFindData, BaseViewHolder> {
        return FindGroupAdapter()
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    private var groupType = 0
    /**
     * Public. createRequest sends this value and ignores its own search parameter.
     */
    var searchKey: String? = null

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        recyclerView?.setEmptyText("暂无满足条件的群聊哦~")
    }

    override fun initData(savedInstance: Bundle?) {
        // With no arguments or no GroupType entry, groupType stays 0, which createRequest treats
        // as "recommend".
        groupType = arguments?.getInt("GroupType", groupType) ?: groupType
    }

    override fun getPageSize(): Int = 50

    override fun onItemsLoaded(items: List<GroupFindData>?) {
        super.onItemsLoaded(items)
        // hasLoaded turns true after the first load, even when items is null or empty, and nothing
        // here sets it back.
        hasLoaded = true
    }

    /**
     * groupType 1 requests "findNew" and every other value requests "recommend". With a null
     * presenter the request fails with a Throwable instead of completing empty.
     */
    override fun createRequest(page: Int, search: String?): Observable<*> {
        val presenter = presenter as FamilyGroupView?
        return presenter?.createGroupRequest(page, when(groupType) {
            1 -> "findNew"
            else -> "recommend"
        }, searchKey) ?: Observable.error<Any>(Throwable("加载失败"))
    }

    override fun setupWidgets() {
        super.setupWidgets()
        adapter?.setChildClickDebounced { adapter, view, position ->
            val index = position
            val item = adapter.getItem(index)
            // The view id check keeps other child views from opening the dialog. A group without
            // an id passes an empty string to the action, together with this fragment and the row
            // index.
            if (item != null && item is GroupFindData  && view.id == R.id.btn_join) {
                val groupId = item.group?.id ?: ""
                ApplyJoinDialog(mContext).apply {
                    onSubmit = GroupFragmentNameAction(this@GroupListFragment, groupId, index)
                    TrackingReporter.reportType(49)
                    show()
                }
            }
        }

        // 进入群聊详情界面
        adapter?.setItemClickDebouncedDelay(350L) { adapter, _, position ->
            val item = adapter.getItem(position)
            // Rows whose group or id is null are ignored, so no detail page opens for them.
            if (item is GroupFindData) {
                item.group?.id?.let {
                    GroupDetailActivity.start(mContext, it)
                }
            }
        }
    }

    override fun onFamilyDetailUpdated(groupInfo: FamilyDetailResponse.Result?, reason: String?) {
        // ignore
    }

    override fun onMemberKicked(index: Int, reason: String?, finish: Boolean) {
        // Only when finish is true does the item get marked applied and notifyItemChanged called,
        // so convert redraws the row with the disabled button. reason is shown as a toast in
        // either case.
        if (finish) {
            adapter?.getItem(index)?.markApplied()
            adapter?.notifyItemChanged(index)
        }
        showToast(reason)
    }

    override fun onMemberRoleUpdated(reason: String?, isMove: Boolean, updateArray: List<*>?) {
        // ignore
    }

    var hasLoaded: Boolean = false

    companion object {
        @Retention(AnnotationRetention.SOURCE)
        annotation class GroupType {
            companion object
        }
    }
}
