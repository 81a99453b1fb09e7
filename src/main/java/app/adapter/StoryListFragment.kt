/*
 * Shows a filterable, cursor-paged list of stories, choosing the server list from the `type` and
 * `subjectId` arguments read in onCreate. createRequest turns the stored filter fields into query
 * parameters, and the presenter returns the request. Taps on parts of a row go to the presenter
 * (user info, praise), the share action, the game launcher, or a wanted-toggle request made
 * through the presenter created in onAttach. Wanted-state changes come back as WantUseEvent over
 * EventBus, and onWantUseStatusChanged patches the matching row in place.
 */
package app.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListFragment
import app.base2.LifecycleView
import app.chat.callback2.ChatRoomCallback
import app.event2.QuestionFilterEvent
import app.event2.WantUseEvent
import app.game.story.StoryListPresenter
import app.home.presenter.RequestErrorConsumer
import app.home.presenter.RequestResultConsumer
import app.home.presenter.WantUsePresenter2
import app.layer.ShareHelper
import app.loadmore.WantUseDialog
import app.net.ApiClient
import app.story.view.SoupListView
import app.story.view.UserSoupView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.R
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.StoryListResponseV2
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.http.result.UserResponse.DetailResponse
import com.zenmelin.oao.manager.StartGameManager2
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.home.adapter.StoryListAdapterV2
import com.zenmelin.oao.module.home.adapter.StoryMenuListAdapterV2
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.home.question.QuestionListFragment
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import com.zenmelin.oao.module.home.model.StoryMenuInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

open class StoryListFragment : BaseListFragment<StoryListResponseV2, StoryListAdapterV2, LifecycleView>(), UserSoupView, ChatRoomCallback {

    /**
     * Picks the list endpoint in createRequest and is passed to the adapter; it stays 1 unless the
     * "type" argument overrides it.
     */
    private var type: Int = 1
    /**
     * Read only when type is 99: 0 requests the "public" list and any other value requests
     * "recommend".
     */
    var scope: Int=1

    /**
     * Created in onAttach; while it is null, tapping want on an unwanted story sends no request.
     */
    private var wantPresent: WantUsePresenter2? = null

    /**
     * Sent as subjectId on every request, and also as sjId when type is 99; it stays 0 unless the
     * "subjectId" argument supplies it.
     */
    private var subjectId = 0

    /**
     * Filter values stored by setFilter; createRequest leaves out any that is null or "-1".
     */
    private var tags: String? = null
    private var played: String? = null
    private var difficulty: String? = null
    private var free: String? = null

    override fun isChatPage() = true

    /**
     * With refresh false the filter is only stored and applies on the next load; with refresh true
     * the list scrolls to the top and reloads at once.
     */
    fun setFilter(filterEvent: QuestionFilterEvent, refresh: Boolean) {
        this.tags = filterEvent.themeId
        this.played = filterEvent.historyId
        this.difficulty = filterEvent.difficulty
        this.free = filterEvent.isFreeAll
        if (refresh) {
            scrollToTop()
            refreshData()
        }
    }

    /**
     * Does nothing for a null or empty list; otherwise each call inflates a new horizontal menu
     * header and adds it above the story rows.
     */
    override fun showUserSoups(response: List<*>?) {
        // The cast is unchecked, so the element types are not verified here.
        @Suppress("UNCHECKED_CAST") val soups = response as List<StoryMenuInfo>?
        if (soups.isNullOrEmpty()) return
        val headerView = LayoutInflater.from(context)
            .inflate(R.layout.layout_story_menu_head, null)
        val rv = headerView.findViewById<RecyclerView>(R.id.story_menu_gv)
        val llm = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rv.layoutManager = llm
        val menuListAdapter = StoryMenuListAdapterV2()
        rv.adapter = menuListAdapter
        menuListAdapter.replaceData(soups!!)

        // The listener gets the same list, menu adapter and fragment that built this header.
        menuListAdapter.onItemClickListener =
            StoryMenuClickListener(soups, menuListAdapter, this)

        (adapter as StoryListAdapterV2?)?.addHeaderView(headerView)
    }

    override fun getPageName(): String = "StoryListFragmentV4"

    override fun createPresenter(): LifecycleView = StoryListPresenter(this)

    /**
     * Pull-to-refresh is enabled only for the QuestionListFragment subclass; isFamilyPage returns
     * the opposite.
     */
    override fun isPullRefreshEnabled(): Boolean {
        return this is QuestionListFragment
    }


    override fun isFamilyPage(): Boolean {
        return this !is QuestionListFragment
    }

    override fun createAdapter(): StoryListAdapterV2 {
        return StoryListAdapterV2(type)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context)
    }

    override fun setupWidgets() {
        super.setupWidgets()
        (adapter as StoryListAdapterV2?)?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val soup = adapter.getItem(position) as StoryListResponseV2? ?: return
                when (view.id) {
                    R.id.avatar, R.id.nick_name -> {
                        (presenter as SoupListView?)?.getUserInfo(soup.owner.userId)
                    }
                    R.id.share -> {
                        StoryShareAction(this@StoryListFragment, soup).invoke()
                    }
                    R.id.open -> {
                        StartGameManager2.showStartGameView(requireActivity(), "soupList", soup.id)
                    }
                    R.id.praise -> {
                        (presenter as SoupListView?)?.showSoupList(position, soup)
                    }
                    R.id.want -> {
                        // A story already wanted only opens the dialog. Otherwise
                        // toggleWantedUse(soupId, 1) runs on the io scheduler, and its result or
                        // error reaches consumers built from the presenter and id on the main
                        // thread. The disposable is registered with the presenter.
                        if (soup.wanted) {
                            showWantDialog(soup.id)
                        } else {
                            wantPresent?.let {
                                val soupId = soup.id
                                it.addDisposable(
                                    ApiClient.getApiService()
                                        .toggleWantedUse(soupId, 1)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                            RequestResultConsumer(it, soupId), RequestErrorConsumer(it, soupId)
                                        )
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Uses position directly as an index into adapter.data. It flips liked and moves likeCount by
     * one: 5 with liked true becomes 6, and with false becomes 4. It then redraws the whole list.
     */
    override fun updateSoupCount(position: Int, liked: Boolean) {
        val adapter = adapter  as StoryListAdapterV2?
        val listSize =
                if (adapter != null && adapter.data != null) adapter.data!![position] as StoryListResponseV2? else null
        listSize?.let {
            it.liked = liked
            if (liked) {
                it.likeCount = it.likeCount + 1
            } else {
                it.likeCount = it.likeCount - 1
            }
            (adapter as StoryListAdapterV2?)?.notifyDataSetChanged()
        }
    }

    override fun showSoupPage(next: String?, soups: CursorResult<StoryListResponse>?) {
        // no need to implement
    }

    override fun showNextSoupPage(next: String?, soups: CursorResult<StoryListResponse>?) {
        // no need to implement
    }

    override fun showFollowState(msg: String, follow: Boolean) {
        //unused
    }

    /**
     * Matches the pageSize of 10 that createRequest puts in each request.
     */
    override fun getPageSize(): Int {
        return 10
    }

    override fun initViews(view: View) {
        super.initViews(view)
        // Message shown when a filtered load returns no stories.
        recyclerView.setEmptyText("未找到符合条件的题目，请更换筛选条件")
    }

    override fun onItemsLoaded(items: MutableList<StoryListResponseV2>?) {
        super.onItemsLoaded(items)
        // After the base handling, reports "scriptList" to the shared CallbackHolder callback if
        // one is set.
        CallbackHolder.callback?.onSuccess("scriptList")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        wantPresent = WantUsePresenter2(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing arguments keep the defaults, type 1 and subjectId 0.
            type = it.getInt("type", type)
            subjectId = it.getInt("subjectId", subjectId)
        }
    }

    /**
     * Runs on the main thread. It updates only the first row whose id matches, and uses the
     * "wanted" payload so only that row rebinds. It does nothing while the adapter or its data is
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWantUseStatusChanged(event: WantUseEvent) {
        (adapter as StoryListAdapterV2?)?.let {
            val size = it.data?.size ?: return
            for (i in 0 until size) {
                val residual = (adapter as StoryListAdapterV2?)?.getItem(i) as StoryListResponseV2?
                if (residual != null && residual.id == event.id) {
                    residual.wanted = event.wanted
                    (adapter as StoryListAdapterV2?)?.notifyItemChanged(i, "wanted")
                    break
                }
            }
        }
    }

    /**
     * Passes the story id under "scriptId" and shows the dialog in the child fragment manager with
     * tag "want".
     */
    private fun showWantDialog(id: String) {
        WantUseDialog().apply {
            arguments = Bundle().apply { putString("scriptId", id) }
        }.show(childFragmentManager, "want")
    }

    override fun showEmptyState() {
        // The empty state goes through the error path with code 0 and an empty message.
        onLoadError(0, "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to ShareHelper after the base class has handled them.
        ShareHelper.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * The cursor comes from lastId, and page is not used. When lastId is null, neither "page" nor
     * "lastId" is sent. Example: tags "-1" and difficulty "2" send only difficulty, plus pageSize
     * and subjectId.
     */
    override fun createRequest(page: Int, lastId: String?): Observable<Result<CursorResult<StoryListResponseV2>>>? {
        val params = HashMap<String, Any?>()
        if (lastId != null) {
            params["page"] = lastId
            params["lastId"] = lastId
        }
        params["pageSize"] = 10
        if (tags != null && tags != "-1") params["tags"] = tags
        if (played != null && played != "-1") params["played"] = played
        if (difficulty != null && difficulty != "-1") params["difficulty"] = difficulty
        if (free != null && free != "-1") params["free"] = free
        params["subjectId"] = subjectId

        // 1 requests recommend, 2 public, 3 high_score, 35 subject_list, and 99 depends on scope.
        // Any other type returns an empty Observable, so nothing loads.
        return when (type) {
            1 -> (presenter as SoupListView?)?.requestSoupList("recommend", params)
            2 -> (presenter as SoupListView?)?.requestSoupList("public", params)
            35 -> (presenter as SoupListView?)?.requestSoupList("subject_list", params)//合集
            99 -> {
                params["sjId"] = subjectId
                if (scope == 0) {
                    (presenter as SoupListView?)?.requestSoupList("public", params)//公开
                }else{
                    (presenter as SoupListView?)?.requestSoupList("recommend", params)
                }
            }
            3 -> (presenter as SoupListView?)?.requestSoupList("high_score", params)//高分题
            else -> Observable.empty()
        }
    }

    override fun onRoomStateChanged(
        roomId: String,
        ownerId: Int,
        isJoin: Boolean,
        isSuccess: Boolean
    ) {
    }

    override fun onMessageSent(scriptId: String, content: String, isTextMessage: Boolean) {
    }

    /**
     * For a text message, opens the want dialog and broadcasts WantUseEvent(scriptId, true), so
     * every registered list marks that story wanted. Otherwise it shows msg as a toast, or a fixed
     * fallback text when msg is empty.
     */
    override fun onMessageFailed(scriptId: String, msg: String, isTextMessage: Boolean) {
        if (isTextMessage) {
            showWantDialog(scriptId)
            EventBus.getDefault().post(WantUseEvent(scriptId, true))
        } else {
            showToast(if (TextUtils.isEmpty(msg)) "请求失败" else msg!!)
        }

    }

    override fun onCursorLoaded(isRefresh: Boolean, cursorResult: CursorResult<*>?) {

    }

    override fun showUserDetail(result: Result<DetailResponse>, isSecretChat: Boolean) {
        val user = result.data.user
        // Builds the chat target from the returned user's avatar, nickname and id before opening
        // the detail page.
        val chatOne = ChatOne(user.avatar, user.nickname, user.id)

        // 查看
        UserDetailLauncher.openFromAppCompat(activity, chatOne)
    }

    override fun showMessageRes(msgRes: Int) {
    }

    companion object
}
