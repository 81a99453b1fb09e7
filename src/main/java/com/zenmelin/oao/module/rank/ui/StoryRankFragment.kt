/*
 * Shows a story ranking made of a three-place podium, a list of the remaining ranks and a footer
 * with the signed-in user's own rank, score, avatar, sex icon and nickname. initViews finds the
 * views and fills the footer from UserSession, setupWidgets wires the podium and refresh
 * listeners, and loadData calls loadRankList. loadRankList fetches the list for the type taken
 * from the arguments, sorts it with StoryRankComparator and splits it into a DataResult, which
 * showRankData pushes into the views. Requests run on the io scheduler, deliver results on the
 * main thread and are held in a CompositeDisposable that onDestroy clears.
 */
package com.zenmelin.oao.module.rank.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.story.adapter.RankListAdapter
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.rank.view.RankTopAvatarView
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.util.TextIconUtil
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.oao.widget.UIRecyclerView
import com.zenmelin.wolf.common.widget.refresh.NullHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.base.LazyLoadFragment
import app.rank2.RankAvatarClickListener
import app.rank2.StoryRankComparator
import app.event.DispatchListener
import app.format.toNickNameViewFromUser
import app.avatar.applyAvatarFrame
import app.common.res.ResourceHelper
import app.net.ApiClient
import app.model5.DataResult
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class StoryRankFragment : LazyLoadFragment() {

    companion object {
        /**
         * The int is kept under "type"; onCreate reads it back and loadRankList sends it unchanged
         * to getRankList.
         */
        fun newInstance(type: Int): StoryRankFragment {
            var fragment = StoryRankFragment()
            var bundle = Bundle()
            bundle.putInt("type",type)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * A rank above zero is drawn as icon digits at 24sp, so myRange 5 becomes icons. A null or
         * 0 rank shows the fixed text label at 14sp. A score that is null or not above zero shows
         * "0", which is why error results show a zero score.
         */
        fun showRankData(view: StoryRankFragment, dataResult: DataResult) {
            if (dataResult.myRange != null && dataResult.myRange > 0) {
                view.myRange.text = TextIconUtil.buildNumberWithIcons(dataResult.myRange ?: 0, view.requireContext())
                view.myRange.textSize = 24f
            } else {
                view.myRange.text = "未上榜"
                view.myRange.textSize = 14f
            }
            if (dataResult.myScore != null && dataResult.myScore > 0) {
                view.scoreView.text = dataResult.myScore.toString()
            } else {
                view.scoreView.text = "0"
            }
            // The score view stays hidden from initViews until the first result arrives here.
            view.scoreView.visibility = View.VISIBLE
            // Null items leave the previous list rows in place instead of clearing them.
            if (dataResult.items != null) {
                view.adapter?.replaceData(dataResult.items)
            }
            // All three podium views are rebound on every call, with null places when the ranking
            // has fewer than three entries.
            RankTopAvatarView.bindRankItem(view.secondRankView, dataResult.second)
            RankTopAvatarView.bindRankItem(view.firstRankView, dataResult.first)
            RankTopAvatarView.bindRankItem(view.thirdRankView, dataResult.third)
        }
    }

    private lateinit var rankList: UIRecyclerView

    lateinit var firstRankView: RankTopAvatarView
    lateinit var secondRankView: RankTopAvatarView
    lateinit var thirdRankView: RankTopAvatarView

    private lateinit var myRange: TextView
    private lateinit var avatarView: UICircleAvatarView
    private lateinit var sexView: ImageView
    private lateinit var nickNameView: NickNameView
    private lateinit var scoreView: TextView
    private var refreshLayout: SmartRefreshLayout? = null


    private var adapter: RankListAdapter? = null

    /**
     * This is created in initViews. Before that it is null, so the ?.add calls drop any request
     * made earlier.
     */
    private var disposables: CompositeDisposable? = null

    private var type: Int = 0


    override fun initViews(view: View) {
        disposables = CompositeDisposable()

        firstRankView = view.findViewById(R.id.rankItemView01)
        secondRankView = view.findViewById(R.id.rankItemView02)
        thirdRankView = view.findViewById(R.id.rankItemView03)

        rankList = view.findViewById(R.id.rank_list)

        myRange = view.findViewById(R.id.my_range)
        avatarView = view.findViewById(R.id.rankAvatarView)
        sexView = view.findViewById(R.id.sexView)
        nickNameView = view.findViewById(R.id.nick_name)
        scoreView = view.findViewById(R.id.myScoreView)

        refreshLayout = view.findViewById(R.id.refreshLayout)
        refreshLayout?.setRefreshHeader(NullHeader(context))
        refreshLayout?.setEnabled(false)
        val user = UserSession.getInstance().user
        nickNameView.setNick(user.toNickNameViewFromUser())
        sexView.setImageResource(NumberDisplayUtils.getSexIconRes(UserSession.getInstance().user.sex))
        avatarView.applyAvatarFrame(UserSession.getInstance().user.avatar,UserSession.getInstance().user.headWear)
        // Stays hidden until showRankData makes it visible.
        scoreView.visibility = View.GONE

        rankList.layoutManager = LinearLayoutManager(mActivity)
        adapter = RankListAdapter()
        rankList.adapter = adapter
        rankList.setEmptyText("")
        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View,
                position: Int
            ) {
                val data = this@StoryRankFragment.adapter?.data
                // The position indexes the adapter's data, which holds only the entries after the
                // top three. A null entry ends the handler.
                val item = data!![position] ?: return
                // Only a click on the avatar child view opens the user; other child clicks are
                // ignored.
                if (view.id == ResourceHelper.getViewId("avatar")) {
                    openChatWithUser(item.user?.id)
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_story_rank_inner
    }

    override fun setupWidgets() {
        // The indexes 0, 1 and 2 follow the first, second and third podium views.
        firstRankView.setOnClickListener(RankAvatarClickListener(this, 0))
        secondRankView.setOnClickListener(RankAvatarClickListener(this, 1))
        thirdRankView.setOnClickListener(RankAvatarClickListener(this, 2))

        refreshLayout?.setOnRefreshListener(DispatchListener(this, 27))
    }

    override fun loadData() {
        loadRankList()
    }
    fun loadRankList() {
        disposables?.add(
            ApiClient.getApiService().getRankList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    refreshLayout?.finishRefresh(true)
                    // Only a successful response with at least one item is split into podium and
                    // list. A failure, null data or an empty list goes to the else branch, which
                    // has no items.
                    if (t.isSuccess && t.data?.items?.isNotEmpty() == true) {
                        val data = t.data?.items!!
                        // The ranking is sorted on the client, so the order shown comes from
                        // StoryRankComparator rather than from the response.
                        val rankAll = data.sortedWith(StoryRankComparator())
                        /*设置榜首用户数据*/
                        if (rankAll.size > 3) {
                            /*超过前三名*/
                            val dataResult = DataResult(
                                first = rankAll[0],
                                second = rankAll[1],
                                third = rankAll[2],
                                items = rankAll.subList(3, rankAll.size),
                                myScore = t.data?.myRank?.likeCount,
                                myRange = t.data?.myRank?.rank,
                                success = true,
                                msg = ""
                            )
                            showRankData(this, dataResult)
                        } else {
                            // With one to three entries, getOrNull leaves the missing podium
                            // places null. For example, 2 entries fill first and second and leave
                            // third null, while null items keep the old list rows.
                            val dataResult = DataResult(
                                first = rankAll.getOrNull(0),
                                second = rankAll.getOrNull(1),
                                third = rankAll.getOrNull(2),
                                items = null,
                                myScore = t.data?.myRank?.likeCount,
                                myRange = t.data?.myRank?.rank
                            )
                            showRankData(this, dataResult)
                        }
                    } else {
                        // Even on failure or an empty list, the response's myRank still fills the
                        // footer when it is present.
                        val dataResult = DataResult(
                            items = null,
                            myScore = t.data?.myRank?.likeCount,
                            myRange = t.data?.myRank?.rank,
                            success = t.isSuccess,
                            msg = t.msg
                        )
                        showRankData(this, dataResult)
                    }
                })
                { e ->
                    refreshLayout?.finishRefresh(false)
                    // On a request error the refresh is finished as failed. The null score and
                    // rank make the footer show "0" and the not-ranked label.
                    showRankData(this, DataResult(items = null, myScore = null, myRange = null, success = false, msg = e.message ?: ""))

                }
        )
    }
    /**
     * Fetches the user's profile and opens the detail screen with a ChatOne built from avatar,
     * nickname and id. An unsuccessful response, null data or an error (the handler is empty) does
     * nothing.
     */
    fun openChatWithUser(userId: String?) {
        disposables?.add(
            ApiClient.getApiService().getUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userInfoResponse ->
                    if (userInfoResponse.isSuccess) {
                        val data = userInfoResponse.data
                        if (data != null) {
                            val user = data.user
                            val chatOne = ChatOne(user.avatar, user.nickname, user.id)
                            UserDetailLauncher.openFromAppCompat(mActivity, chatOne)
                        }
                    }
                }, { _ -> })
        )
    }
    override fun getPageName(): String {
        return "StoryRankFragment"
    }

    override fun bindData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to type 0.
        type = arguments?.getInt("type", 0) ?: 0
    }

    override fun onDestroy() {
        // clear disposes any pending requests, so their callbacks no longer reach the views after
        // the fragment is destroyed.
        disposables?.clear()
        super.onDestroy()
    }
}
