/*
 * Lists the user's own island questions, loaded page by page through the presenter. Each row shows
 * the question's title, text, time, review status, tag and card style. Tapping a row opens
 * IslandQuestionDetailActivity with the row position as selectedIndex. The "more" button opens an
 * operation dialog handled by IslandQuestionListActionHandler. IslandQuestionUploadEvent either
 * reloads the list or, for action 2, removes the row at the event's position through
 * onActionResult, which is also the result path for actions taken from this page.
 */
package com.zenmelin.oao.module.game.story.island

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseListFragment
import app.event2.IslandQuestionUploadEvent
import app.island.QuestionData
import app.island3.IslandActionView
import app.island3.IslandMainPresenter
import app.island3.IslandPresenterView
import app.util2.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.module.basic.BottomDialogFactory
import com.zenmelin.oao.module.game.story.island.data.QuestionDetailRequest
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager
import com.zenmelin.oao.util.CardViewHelper
import com.zenmelin.wolf.common.R.color
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

class IslandQuestionListFragment : BaseListFragment<QuestionData, IslandQuestionListFragment.ListAdapter, IslandPresenterView>(), IslandActionView {

    class ListAdapter : BaseQuickAdapter<QuestionData, BaseViewHolder>(R.layout.item_island_question_list) {

        override fun convert(helper: BaseViewHolder, item: QuestionData) {
            val question = item.question
            helper.setText(R.id.title, question.title)
            helper.setText(R.id.desc, question.question)
            helper.setText(R.id.time_stamp, TimeUtils.formatSmart(Date(item.ts)))
            // Rows are reused, so the status view is reset before the status check.
            val statusView = helper.getView<TextView>(R.id.status).apply { visibility = View.INVISIBLE }
            // Only status 3 gets the red "审核不通过" label; every other status leaves it hidden.
            if (item.status == 3) {
                statusView.visibility = View.VISIBLE
                statusView.setTextColor(ContextCompat.getColor(mContext, color.colorPrimaryRed))
                statusView.text = "审核不通过"
            } else {
                statusView.visibility = View.INVISIBLE
            }
            // An id that IslandTagManager does not find hides the tag view.
            val tag = IslandTagManager.findById(question.tagId)
            helper.setText(R.id.tagView, tag?.name)
            helper.setGone(R.id.tagView, tag != null)
            CardViewHelper.bindCardState(
                question.bgId,
                helper.getView(R.id.backgroundView),
                helper.getView<TextView>(R.id.desc),
                fontColorCallback = TagViewColorUpdater(helper)
            )
            // Clicks on "more" reach the child-click listener set in setupWidgets.
            helper.addOnClickListener(R.id.more)
        }
    }

    companion object {}

    override fun getPageName(): String {
        return "IslandQuestionListFragment"
    }

    override fun createPresenter(): IslandPresenterView {
        return IslandMainPresenter(mdv = this)
    }

    override fun createAdapter(): ListAdapter {
        return ListAdapter()
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context)
    }

    override fun isFamilyPage(): Boolean = true

    override fun isChatPage(): Boolean = true

    override fun initViews(view: View) {
        super.initViews(view)
        recyclerView.setEmptyText("还没有创建过题目呢，\n去创建自己的海龟岛题目吧！")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIslandQuestionUploadEvent(event: IslandQuestionUploadEvent) {
        // Actions 0 and 1 reload from scratch. Action 2 is a successful removal at event.position.
        // Any other value is ignored.
        when (event.action) {
            0 -> {
                refreshData()
            }
            1 -> {
                refreshData()
            }
            2 -> {
                onActionResult(event.position, null, true)
            }
        }
    }

    override fun createRequest(page: Int, theme: String?): Observable<List<QuestionData>> {
        // A null presenter or a null result gives an error Observable instead of a null return.
        return ((presenter as IslandPresenterView?)?.requestIslandDetail(page, theme) as Observable<List<QuestionData>>?) ?: Observable.error(Throwable())
    }

    override fun setupWidgets() {
        super.setupWidgets()
        val adapter = (adapter as ListAdapter?) ?: return
        adapter.setChildClickDebounced { a, v, p ->
            val item = (a.getItem(p) as? QuestionData)?: return@setChildClickDebounced
            if (v.id == R.id.more) {
                val status = item.status
                // A failed-review item (status 3) gets all three flags false; any other status
                // gets all three true.
                val operationDialog = BottomDialogFactory.createIconDialog(status != 3, status != 3, status != 3, 1)
                operationDialog.show(childFragmentManager, "operation_dialog")
                operationDialog.onItemSelected = IslandQuestionListActionHandler(this, item, p)
            }
        }
        adapter.setItemClickDebouncedDelay(350L) { a, _, p ->
            val item = (a.getItem(p) as? QuestionData)?: return@setItemClickDebouncedDelay
            // enabled = true lets the detail page show the answer. selectedIndex comes back as the
            // position in the action-2 event.
            IslandQuestionDetailActivity.startActivity(context, QuestionDetailRequest(item.id).apply {
                title = item.question.title
                selectedIndex = p
                enabled = true
            })
        }
    }

    override fun onActionResult(position: Int, message: String?, success: Boolean) {
        if (success) {
            // With 5 rows, position 4 removes the last row. Position 5 or -1 instead reloads the
            // whole list.
            if (position != -1 && position < (adapter as ListAdapter).itemCount) {
                (adapter as ListAdapter).remove(position)
            } else {
                refreshData()
            }
        } else {
            // message may be null, for example when it comes from the event path.
            showToast(message)
        }
    }
}
