/*
 * Fragment that lists history clues in a recycler view and shows only the items whose flag is set.
 * revealClues sets the flag on the first count items of the adapter's data and then redraws the
 * list. The row adapter hides unflagged rows, and it numbers visible rows by their adapter
 * position.
 */
package app.clue

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.game.story3.AnswerWithFlagItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.widget.UIRecyclerView

class ClueListAdapter : BaseFragment() {

    companion object {}

    override fun getLayoutId(): Int = R.layout.fragment_his_clue_list

    override fun getPageName(): String = "HisClueListFragment"

    var recyclerView: UIRecyclerView? = null
    val adapter = HisClueAdapter()

    var revealedCount: Int = 0
        private set

    var onCloseCallback: (() -> Unit)? = null

    /** 揭露线索时回调, 参数: 已揭露数量, 线索列表. */
    var onRevealedCallback: ((Int, List<AnswerWithFlagItem>) -> Unit)? = null

    /**
     * Precondition: count must not exceed adapter.data size, because indices 0 until count are
     * written directly. The callback runs before the flags change, so it sees the list as it was
     * before this reveal. For example, revealClues(3) on five items flags indices 0..2 and leaves
     * 3..4 hidden.
     */
    fun revealClues(count: Int) {
        revealedCount = count
        onRevealedCallback?.invoke(count, adapter.data)
        for (i in 0 until count) {
            adapter.data[i].flag = true
        }
        adapter.notifyDataSetChanged()
    }

    override fun initViews(view: View?) {
        recyclerView = view?.findViewById(R.id.clue_list)
        recyclerView?.apply {
            this@apply.adapter = this@ClueListAdapter.adapter
            layoutManager = LinearLayoutManager(requireContext())
            setEmptyText("暂时没有历史线索~")
            setEmptyImage(R.drawable.ui_picture_wuxiansuo)
        }
    }

    override fun setupWidgets() {

    }

    override fun bindData() {

    }

    class HisClueAdapter : BaseQuickAdapter<AnswerWithFlagItem, BaseViewHolder>(R.layout.item_text_script_his_clue_list) {

        override fun convert(helper: BaseViewHolder, item: AnswerWithFlagItem) {
            // Hidden rows still take up positions, so the shown number is adapterPosition + 1.
            // When the first n items are flagged by revealClues, the visible rows read 1..n.
            helper.itemView.setVisibleIf(item.flag)
            if (item.flag) {
                helper.setText(R.id.textView, "${helper.adapterPosition + 1}.${item.content}")
                helper.setVisible(R.id.judgeView, true)
                helper.setText(R.id.judgeView, AppHelper.getAnswerTypeText(item.answerType))
            }
        }

    }

}
