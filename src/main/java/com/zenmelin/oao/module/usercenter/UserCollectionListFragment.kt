/*
 * Shows the user's collected stories in a paged, vertically scrolling list with padded edges and
 * an empty-state message. Each page is fetched by the API's collect-list call, passing the
 * previous page's cursor, and mapped by CursorPageMapper. Tapping a row opens ScriptDetailActivity
 * for a result, sending the row's adapter position. If that activity returns OK with collect set
 * to false, the row at the returned position is removed, so un-collecting a story in the detail
 * screen drops it from this list.
 */
package com.zenmelin.oao.module.usercenter

import com.zenmelin.oao.ktx.dpToPx
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseListFragment
import usercenter.CollectScriptPresenter
import usercenter.CursorPageMapper
import app.format.FriendManager
import io.reactivex.rxjava3.core.Observable
import app.base2.LifecycleView
import app.net.ApiClient
import androidx.core.view.updatePadding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.StoryListResponseV2
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.module.game.story.ScriptDetailActivity
import com.zenmelin.oao.module.game.story.widgets.MixtureTextView
import com.zenmelin.oao.util.CardViewHelper
import com.zenmelin.oao.util.GlideImageUtils

class UserCollectionListFragment : BaseListFragment<StoryListResponseV2, UserCollectionListFragment.CollectionListAdapter, LifecycleView>() {

    companion object {
        /**
         * Request code that onActivityResult matches to pick out results from the detail screen.
         */
        const val REQUEST_VIEW_SCRIPT = 120
    }

    override fun initViews(contentView: View) {
        super.initViews(contentView)
        recyclerView.setEmptyText("还没有收藏的内容哦~")

        val paddingLeft = dpToPx(14)
        val paddingRight = dpToPx(14)
        val paddingTop = dpToPx(5)
        recyclerView.updatePadding(
            left = paddingLeft,
            top = paddingTop,
            right = paddingRight
        )

        // Item clicks are debounced at 350 ms. The clicked position is sent along so the detail
        // screen can hand it back and name the row to remove.
        adapter.setItemClickDebouncedDelay(350) { baseQuickAdapter, _, pos ->
            (baseQuickAdapter.getItem(pos) as? StoryListResponseV2)
                ?.let { story ->
                    val intent = Intent(requireContext(), ScriptDetailActivity::class.java)
                    intent.putExtra("position", pos)
                    intent.putExtra("storyId", story.id)
                    intent.putExtra("displayMenus", false)
                    intent.putExtra("fromType", 1)
                    intent.putExtra("needUploadLook", false)
                    startActivityForResult(intent, REQUEST_VIEW_SCRIPT)
                }
        }
    }

    override fun getPageName(): String {
        return "UserCollectionListFragment"
    }

    override fun createPresenter(): LifecycleView? {
        return CollectScriptPresenter(null)
    }

    override fun createAdapter(): CollectionListAdapter {
        return CollectionListAdapter()
    }

    override fun createLayoutManager(): androidx.recyclerview.widget.LinearLayoutManager {
        // 创建排列纵向排列的 LinearLayoutManager
        return androidx.recyclerview.widget.LinearLayoutManager(
            requireContext()
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing position defaults to -1 and a missing collect flag defaults to true, so either
        // missing extra leaves the list unchanged. For example, position 3 with collect false
        // removes the fourth row.
        if (requestCode == REQUEST_VIEW_SCRIPT && resultCode == Activity.RESULT_OK) {
            data?.let {
                val pos = it.getIntExtra("position", -1)
                val isCollect = it.getBooleanExtra("collect", true)
                if (pos != -1 && !isCollect) {
                    (adapter as CollectionListAdapter?)
                        ?.remove(pos)
                }
            }
        }
    }

    /**
     * Returns null without starting a request when the presenter is null.
     */
    override fun createRequest(page: Int, next: String?): Observable<*>? {
        (presenter as CollectScriptPresenter?)
            ?: return null

        // The same cursor is passed to both the request and the mapper, so the mapper can relate
        // the response to the page it was asked for.
        return ApiClient.getApiService()
            .fetchUserCollectList(next, page)
            .map(CursorPageMapper(next))
    }

    /**
     * Adapter that starts with an empty list and renders each StoryListResponseV2 with one of two
     * layouts according to its view type.
     */
    class CollectionListAdapter : BaseMultiItemQuickAdapter<StoryListResponseV2, BaseViewHolder>(ArrayList()) {

        init {
            // View type 0 uses the plain collection layout and view type 1 uses the pay layout.
            addItemType(0, R.layout.item_script_collection)
            addItemType(1, R.layout.item_script_collection_pay)
        }

        override fun convert(holder: BaseViewHolder, item: StoryListResponseV2) {
            val type = item.scType

            holder.setText(R.id.title, item.title)
            val avatarView = holder.getView<ImageView>(R.id.avatar)
            val userInfo = item.owner
            // When there is no owner, the avatar is loaded with null and the nickname is cleared.
            // A recycled row therefore does not keep the previous item's owner.
            if (userInfo != null) {
                GlideImageUtils.loadImage(mContext, userInfo.avatar, avatarView)
                // The displayed name comes from FriendManager, which is given the owner's user id
                // and nickname.
                val remark = FriendManager.resolveRemark(userInfo.userId, userInfo.nickname)
                holder.setText(R.id.nick_name, remark)
            } else {
                GlideImageUtils.loadImage(mContext, null, avatarView)
                holder.setText(R.id.nick_name, "")
            }

            // With scType 1, the description view is a MixtureTextView bound to the item's avatar,
            // question and image count, and the card style is applied to its inner text view. Any
            // other scType shows the question in a plain TextView.
            if (type == 1) {
                val textView = holder.getView<MixtureTextView>(R.id.desc)
                val avatar = item.avatar
                val question = item.question
                val imageCount = item.urlCount
                textView.bindContent(avatar, question, imageCount)

                CardViewHelper.bindCardState(
                    item.bg,
                    holder.getView(R.id.content),
                    textView.textView
                )
            } else {
                val textView = holder.getView<TextView>(R.id.desc)
                val content = item.question
                textView.text = content

                CardViewHelper.bindCardState(
                    item.bg,
                    holder.getView(R.id.content),
                    textView
                )
            }
        }
    }
}
