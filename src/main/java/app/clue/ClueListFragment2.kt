/*
 * Shows a list of IndexedContentItem entries in a vertical list, with an empty message chosen by
 * the "type" argument. The fragment keeps one ClueAdapter for its whole life and attaches it to
 * the list in initViews. Callers fill the adapter and can set highlightId to colour rows.
 * getLastItemId reads the index of the final row. Typed answer items also show a judgement label
 * and a star that follows their processing flag.
 */
package app.clue

import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.base.BaseFragment
import app.game.story3.IndexedContentItem
import app.game.story3.TypedAnswerItem
import com.zenmelin.oao.R
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.widget.UIRecyclerView

class ClueListFragment2 : BaseFragment() {

    companion object {}

    /**
     * Null until initViews finds the list; getLastItemId returns null while it is unset.
     */
    var recyclerView: UIRecyclerView? = null
    /**
     * Created with the fragment, so data can be put into it before the view exists.
     */
    val adapter = ClueAdapter()
    override fun getPageName(): String = "TextScriptTipFragment"

    override fun getLayoutId(): Int = R.layout.fragment_clue_list

    override fun initViews(rootView: View?) {
        // Missing arguments or a missing key fall back to 0, which picks the clue empty message;
        // any other value picks the tip message.
        val type = arguments?.getInt("type", 0) ?: 0
        recyclerView = rootView?.findViewById(R.id.clue_list)
        recyclerView?.apply {
            adapter = this@ClueListFragment2.adapter
            layoutManager = LinearLayoutManager(requireContext())
            setEmptyText(if (type == 0) "暂时没有线索\n打开脑洞~提问获取线索吧~" else "暂时没有提示~")
        }

    }

    override fun setupWidgets() {
    }

    override fun bindData() {
    }

    /**
     * Returns the item's index field, not its position, and null before the view is bound or when
     * no last item comes back.
     */
    fun getLastItemId(): Int? {
        recyclerView ?: return null
        val last = adapter.getItem(adapter.itemCount - 1)
        return last?.index
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    class ClueAdapter : BaseQuickAdapter<IndexedContentItem, BaseViewHolder>(R.layout.item_text_script_clue_list) {

        var highlightId: Int = -1

        override fun convert(helper: BaseViewHolder, item: IndexedContentItem) {
            // Numbering follows the adapter position, not item.index, so position 0 with content
            // "abc" reads "1.abc".
            helper.setText(R.id.textView, "${helper.adapterPosition + 1}.${item.content}")
            // The judgement text comes from AppHelper's mapping of answerType; other items hide
            // both views so a reused holder does not keep them.
            if (item is TypedAnswerItem) {
                helper.setVisible(R.id.starView, item.isProcessing)
                helper.getView<View>(R.id.starView).visibility = if (!item.isProcessing) View.INVISIBLE else View.VISIBLE
                helper.setVisible(R.id.judgeView, true)
                helper.setText(R.id.judgeView, AppHelper.getAnswerTypeText(item.answerType))
            } else {
                helper.setVisible(R.id.starView, false)
                helper.setVisible(R.id.judgeView, false)
            }
            // Items whose index is above highlightId are yellow and the rest white: with
            // highlightId 3, index 4 is yellow and index 3 white. The default of -1 makes every
            // item with index 0 or more yellow.
            if (highlightId < item.index) {
                helper.setTextColor(R.id.textView, 0xfff8e155.toInt())
            } else {
                helper.setTextColor(R.id.textView, 0xffffffff.toInt())
            }
        }
    }
}
