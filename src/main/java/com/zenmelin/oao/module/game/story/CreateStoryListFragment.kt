/*
 * Shows a paged story list for the current filter, lets the user highlight one card and flips each
 * card's score between weekly and total figures. createRequest turns the filter into query
 * parameters and picks a list type from the sort id, the base list class feeds the results into
 * ListAdapter, and setupWidgets adds the tap handling. Taps and score toggles redraw only the
 * affected rows by passing the string payloads ui-update and ui-score to notifyItemChanged, and
 * ListAdapter's payload overload handles them without a full rebind. Selection state lives in the
 * adapter and is reset whenever a new data set arrives.
 */
package com.zenmelin.oao.module.game.story

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseListFragment
import app.base2.LifecycleView
import app.game.story.StoryCreatePresenter
import app.game.story3.ScriptPurchaseHelper
import app.model4.FilterData
import app.story.view.CreateStoryView
import app.story.view.StoryQueryPresenter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.module.game.story.widgets.MixtureTextView
import com.zenmelin.oao.util.CardViewHelper
import com.zenmelin.oao.widget.ScriptTagLayout
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap

class CreateStoryListFragment : BaseListFragment<StoryListResponse, CreateStoryListFragment.ListAdapter, LifecycleView>(), CreateStoryView {

    /**
     * Nothing is requested while this is null, because createRequest then returns an empty
     * Observable.
     */
    var filter: FilterData? = null
    /**
     * Kept from createLayoutManager so the click handler can read the visible range; while it is
     * null, the scroll step after a tap is skipped.
     */
    var layoutManager: LinearLayoutManager? = null

    override fun setupWidgets() {
        super.setupWidgets()
        val listAdapter = adapter as? ListAdapter ?: return
        listAdapter.setItemClickDebouncedDelay(350L) { _, _, position ->
            val current = adapter as? ListAdapter
            if (current != null) {
                // Trace: with nothing selected (-1), a tap on row 2 redraws row 2 only; a second
                // tap on row 2 makes previous equal selected, so nothing redraws; a tap on row 5
                // then redraws rows 5 and 2, which clears the old highlight.
                val previous = current.selectedPosition
                current.selectedPosition = position
                current.previousPosition = previous
                if (current.selectedPosition != current.previousPosition) {
                    val realPos = current.selectedPosition
                    if (realPos > -1) {
                        current.notifyItemChanged(realPos, "ui-update")
                    }
                    val previousPosition = current.previousPosition
                    if (previousPosition > -1) {
                        current.notifyItemChanged(previousPosition, "ui-update")
                    }
                }
            }
            val lm = layoutManager ?: return@setItemClickDebouncedDelay
            val rv = recyclerView ?: return@setItemClickDebouncedDelay
            val firstVisibleItemPosition = lm.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = lm.findLastVisibleItemPosition()
            // A tapped row inside the visible range is scrolled to directly; otherwise the list is
            // shifted by the top offset of the child at the matching index, or by zero if there is
            // no such child.
            if (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                rv.scrollToPosition(position)
            } else {
                val item = rv.getChildAt(position - firstVisibleItemPosition)
                rv.scrollBy(0, item?.top ?: 0)
            }
        }
    }

    override fun setCreateListener(data: CreateStoryActivity.InitData) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_create_room_refresh
    }

    override fun getPageName(): String? {
        return "CreateStoryListFragment"
    }

    override fun createPresenter(): LifecycleView? {
        return StoryCreatePresenter(this)
    }

    override fun createAdapter(): ListAdapter {
        return ListAdapter()
    }

    override fun createLayoutManager(): LinearLayoutManager? {
        val lm = LinearLayoutManager(requireContext())
        layoutManager = lm
        return layoutManager
    }

    override fun createRequest(
        page: Int,
        lastId: String?
    ): Observable<Result<CursorResult<StoryListResponse>>>? {
        val f = filter ?: return Observable.empty()
        val rankId = f.sort?.id
        val historyId = f.history?.id
        val artTypeId = f.type?.id
        val hardId = f.hard?.id
        val scType = f.payType?.id
        val params = HashMap<String, Any?>()
        // lastId is null on the first page, so no cursor keys are sent; later pages send the same
        // value under both page and lastId.
        if (lastId != null) {
            params["page"] = lastId
            params["lastId"] = lastId
        }
        params["pageSize"] = 10
        // An id of -1 means no restriction for that filter, and such keys are left out along with
        // null ones; for example type -1 with sort 3 sends no tags but does send subjectId 3.
        if (artTypeId != null && artTypeId != "-1") {
            params["tags"] = artTypeId
        }
        if (historyId != null && historyId != "-1") {
            params["played"] = historyId
        }
        if (hardId != null && hardId != "-1") {
            params["difficulty"] = hardId
        }
        if (rankId != null && rankId != "-1") {
            params["subjectId"] = rankId
        }
        if (scType != null && scType != "-1") {
            params["free"] = scType
        }
        // Sort ids 1 to 5 pick a fixed list type, so sort 3 queries high_score. Any other id,
        // including null or -1, falls through to subject_list. The sort id is still sent as
        // subjectId whenever it is set. With a presenter that is not a StoryQueryPresenter, the
        // safe casts yield a null request.
        when (rankId) {
            "1" -> {
                return (presenter as? StoryQueryPresenter)?.queryStoryList("recommend", params)
            }
            "2" -> {
                return (presenter as StoryQueryPresenter).queryStoryList("public", params)
            }
            "3" -> {
                return (presenter as? StoryQueryPresenter)?.queryStoryList("high_score", params)
            }
            "4" -> {
                return (presenter as? StoryQueryPresenter)?.queryStoryList("allOfUser", params)
            }
            "5" -> {
                return (presenter as? StoryQueryPresenter)?.queryStoryList("collection", params)
            }
        }
        return (presenter as? StoryQueryPresenter)?.queryStoryList("subject_list", params)
    }

    companion object

    class ListAdapter :
        BaseMultiItemQuickAdapter<StoryListResponse, BaseViewHolder>(null) {

        /**
         * Adapter position of the highlighted card, or -1 for none; previousPosition holds the one
         * before the last tap so that its highlight can be cleared.
         */
        var selectedPosition = -1

        var previousPosition = -1
        /**
         * Passed to setGone for the praise area on every full bind.
         */
        var isPraiseVisible = false

        init {
            addItemType(0, R.layout.item_create_story_list_rcm)
            addItemType(1, R.layout.item_create_story_pay_list_rcm)
        }

        override fun setNewData(data: MutableList<StoryListResponse>?) {
            // Positions from the old list would point at unrelated rows of the new one, so both
            // are cleared before the data is replaced.
            selectedPosition = -1
            previousPosition = -1
            super.setNewData(data)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // Without payloads the row is fully bound through convert; otherwise only the first
            // payload is read, and an unrecognised one leaves the row as it is.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position)
            } else {
                when (payloads.getOrNull(0)) {
                    "ui-update" -> {
                        // Only the description card is redrawn, and its highlight is decided by
                        // comparing selectedPosition with the holder's current adapter position.
                        // Rows with scType 1 use the mixed text view with avatar and link count,
                        // and other rows use a plain TextView.
                        val data = getItem(position) ?: return
                        if (data.scType == 1) {
                            val mtv = holder.getView<MixtureTextView>(R.id.desc)
                            val rootView = holder.getView<View>(R.id.content_rl)
                            CardViewHelper.setMixtureText(
                                mtv,
                                rootView,
                                data.question,
                                data.avatar,
                                selectedPosition == holder.adapterPosition,
                                data.urlCount
                            )
                        } else {
                            val tv = holder.getView<TextView>(R.id.desc)
                            val rootView = holder.getView<View>(R.id.content_rl)
                            CardViewHelper.setCardText(
                                tv,
                                rootView,
                                data.question,
                                selectedPosition == holder.adapterPosition
                            )
                        }
                    }
                    "ui-score" -> {
                        // Repeats the score binding from convert using the item's display flag,
                        // which the click handler in convert has just flipped.
                        val data = getItem(position) ?: return
                        holder.getView<TextView>(R.id.rcm_score_type)?.text =
                            if (data.display == 1) "本周" else "总分"
                        holder.setText(
                            R.id.score_text,
                            (if (data.display == 1) data.weekAvgPoint else data.avgPoint).toString()
                        )
                        holder.setText(
                            R.id.praise_count,
                            "${if (data.display == 1) data.weekTimes else data.commentUserCount} 人评分"
                        )
                    }
                }
            }
        }

        /**
         * Binds every part of a row: the priced title, the private icon, the tags, the description
         * card for the item's scType, and the score area.
         */
        override fun convert(holder: BaseViewHolder, item: StoryListResponse) {
            val privated = holder.getView<ImageView>(R.id.privated)
            ScriptPurchaseHelper.drawPriceText(
                holder.getView(R.id.title),
                item.title,
                item.payed,
                item.scType,
                item.recommend
            )

            if (item.isPrivate) {
                privated.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the layout for public rows.
                privated.visibility = View.INVISIBLE
            }

            holder.getView<ScriptTagLayout>(R.id.tagLayout).setTagIds(
                item.difficulty,
                false,
                item.tags
            )

            if (item.scType == 1) {
                val mt = holder.getView<MixtureTextView>(R.id.desc)
                CardViewHelper.setMixtureText(
                    mt,
                    holder.getView(R.id.content_rl),
                    item.question,
                    item.avatar,
                    selectedPosition == holder.adapterPosition,
                    item.urlCount
                )
                CardViewHelper.bindCardState(
                    item.questionCard,
                    holder.getView(R.id.content_rl),
                    mt.textView
                )
            } else {
                val tv = holder.getView<TextView>(R.id.desc)
                CardViewHelper.setCardText(
                    tv,
                    holder.getView(R.id.content_rl),
                    item.question,
                    selectedPosition == holder.adapterPosition
                )
                CardViewHelper.bindCardState(
                    item.questionCard,
                    holder.getView(R.id.content_rl),
                    holder.getView<TextView>(R.id.desc)
                )
            }

            holder.setGone(R.id.praise_content, isPraiseVisible)

            // A display value of 1 shows the weekly average and weekTimes; any other value shows
            // the overall avgPoint and commentUserCount.
            holder.getView<TextView>(R.id.rcm_score_type)?.text =
                if (item.display == 1) "本周" else "总分"
            holder.setText(
                R.id.score_text,
                (if (item.display == 1) item.weekAvgPoint else item.avgPoint).toString()
            )
            holder.setText(
                R.id.praise_count,
                "${if (item.display == 1) item.weekTimes else item.commentUserCount} 人评分"
            )
            holder.getView<View>(R.id.praise_content).setOnClickListener {
                // switch between weekly and total score
                item.display = if (item.display == 1) 0 else 1
                notifyItemChanged(holder.adapterPosition, "ui-score")
            }
        }
    }
}
