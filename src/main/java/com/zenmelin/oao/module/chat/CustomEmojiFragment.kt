/*
 * Shows custom emojis in a grid and hands loading and deletion to CustomEmojiPresenter.
 * newInstance puts the span count and action type into the arguments, and initViews reads them
 * back to build the grid and a CustomEmojiAdapter sized to match. The presenter reports back
 * through onMembersLoaded, which replaces the adapter's data, and through onLoadError, which
 * reports how a deletion went.
 */
package com.zenmelin.oao.module.chat

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.base.MvpFragment
import app.chat.callback.FamilyListView
import app.chat.presenter.CustomEmojiPresenter
import app.listener.CallbackRouter
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.manager.db.pojo.CustomEmoji
import com.zenmelin.oao.module.chat.adapter.CustomEmojiAdapter
import com.zenmelin.oao.widget.UIRecyclerView

class CustomEmojiFragment : MvpFragment<CustomEmojiPresenter>(), FamilyListView {

    companion object Factory {
        /**
         * Arguments survive when the fragment is recreated, so this is the only creation path
         * where initViews gets values other than its fallbacks.
         */
        fun newInstance(spanCount: Int, actionType: String): CustomEmojiFragment {
            val fragment = CustomEmojiFragment()
            val bundle = Bundle().apply {
                putString("extra_action_type", actionType)
                putInt("extra_span_count", spanCount)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays null until initViews runs, so setupWidgets, onMembersLoaded and MediaPickCallback skip
     * their work, or count 0 emojis, while it is missing.
     */
    var adapter: CustomEmojiAdapter? = null
    var filter: ((CustomEmoji) -> Boolean)? = null
    var selectionCheck: (() -> Boolean)? = null
    private var spanCount = 5

    // 添加选择变化回调
    var onSelectionChanged: ((List<CustomEmoji>) -> Unit)? = null

    var actionType = "send"

    private var createTime = System.currentTimeMillis()


    override fun setupWidgets() {
        adapter?.setOnItemClickListener(CallbackRouter(this, 0))
    }

    override fun onMembersLoaded(members: ArrayList<*>?) {
        adapter?.setNewData(members as ArrayList<CustomEmoji>?)
    }

    override fun initViews(view: View) {
        // 从 Bundle 中获取 actionType
        actionType = arguments?.getString("extra_action_type") ?: "send"
        // The fallback 5 applies only when there are no arguments; if the key is missing, getInt
        // returns 0 and neither size branch below applies.
        spanCount = arguments?.getInt("extra_span_count") ?: 5

        // 设置 RecyclerView
        view.findViewById<UIRecyclerView>(R.id.recycle_custom_emoji)?.let { recyclerView ->
            // 每行 spanCount 个表情
            recyclerView.layoutManager = GridLayoutManager(requireContext(), spanCount)

            // onSelectionChanged is copied into the adapter here, so assigning the fragment's
            // property after initViews does not reach the adapter.
            adapter = CustomEmojiAdapter().also {
                if (spanCount == 4) {
                    it.itemWidth = 90.dpToPx()
                    it.itemHeight = 90.dpToPx()
                }
                if (spanCount == 5) {
                    it.itemHeight = 64.dpToPx()
                    it.itemHeight = 64.dpToPx()
                }
                it.onSelectionChanged = onSelectionChanged
            }
            recyclerView.setAdapter(adapter)
        }
    }

    /**
     * On success the presenter is called again with actionType, exactly as bindData does; on
     * failure only a toast is shown.
     */
    override fun onLoadError(throwable: Throwable, isSuccess: Boolean) {
        if (isSuccess) {
            showToast("删除成功")
            presenter.onListError(actionType)
        } else {
            showToast("删除失败")
        }
    }

    override fun getLayoutId() = R.layout.fragment_custom_emoji

    override fun getPageName(): String = "CustomEmojiFragment"

    override fun bindData() {
        presenter.onListError(actionType)
    }

    override fun createPresenter() = CustomEmojiPresenter(this)
}
