/*
 * Base screen for a rank board: a podium of three top avatars, a vertical list and a row for the
 * viewer's own rank. The RankPresenter is given this view, and onRankLoaded passes results to
 * handleRankResult. handleRankResult stores the data in currentRankData, fills the adapter and the
 * podium, and binds the own-rank row. Podium listeners read currentRankData only at click time, so
 * clicks before the first successful load do nothing. Subclasses supply the adapter, the bindings
 * and the click handling.
 */
package app.rank.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.LazyLoadMvpFragment
import app.base2.LifecycleView
import app.listener.CallbackRouter
import app.rank.SimpleRankResultData
import app.rank.view.RankResultView
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.rank.adapter.BaseRankListAdapter
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.result.EnjoyHisResult
import com.zenmelin.oao.module.rank.result.RankDynamicGiftResult
import com.zenmelin.oao.module.rank.result.RankLovesResult
import com.zenmelin.oao.module.rank.result.RankTalrotoResult
import com.zenmelin.oao.module.rank.result.WeeklyStarRankResult
import com.zenmelin.oao.module.rank.view.RankTopAvatarView
import com.zenmelin.oao.module.rank.view.SimpleRankItemView
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.oao.widget.UIRecyclerView
import ranking.RankResType
import rank.RankPresenter

abstract class RankListFragment : LazyLoadMvpFragment<LifecycleView>(), RankResultView {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * Podium slots for first, second and third place. They are bound in handleRankResult and
     * clicked through RankTopClickListener with positions 0, 1 and 2.
     */
    private var topAvatarView1: RankTopAvatarView? = null
    private var topAvatarView2: RankTopAvatarView? = null
    private var topAvatarView3: RankTopAvatarView? = null

    private var rankRecyclerView: UIRecyclerView? = null

    private var rankAdapter: BaseRankListAdapter? = null

    private var presentLayout: View? = null
    /**
     * Passed to bindMyRankView only when a successful load carries a myRank.
     */
    var myRankView: SimpleRankItemView? = null


    /**
     * Holds the last successful result, which may be null. A failed load keeps the previous value.
     */
    var currentRankData: SimpleRankResultData? = null

    override fun initViews(view: View) {
        topAvatarView1 = view.findViewById(R.id.rankItemView01)
        topAvatarView2 = view.findViewById(R.id.rankItemView02)
        topAvatarView3 = view.findViewById(R.id.rankItemView03)

        rankRecyclerView = view.findViewById(R.id.recycle_rank)

        view.findViewById<UICircleAvatarView>(R.id.rankAvatarView)

        myRankView = view.findViewById(R.id.myRankView)

        //赠送礼物呀，相关
        presentLayout = view.findViewById(R.id.presentLayout)
        // Hidden until a successful load reports a rank for the viewer.
        presentLayout?.setVisibleIf(false)

        rankRecyclerView?.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        rankAdapter = createAdapter()
        rankRecyclerView?.adapter = rankAdapter
        // Paging is off; each successful load replaces the whole list through setNewData.
        rankAdapter?.setEnableLoadMore(false);
        rankAdapter?.disableLoadMoreIfNotFullPage(rankRecyclerView)
        rankRecyclerView?.setEmptyText("还没有人上榜哦，快去抢个前排")

        // 列表条目点击
        rankAdapter?.onItemClickListener = CallbackRouter(this, 11)
        topAvatarView1?.setOnClickListener(RankTopClickListener(this, 0))
        topAvatarView2?.setOnClickListener(RankTopClickListener(this, 1))
        topAvatarView3?.setOnClickListener(RankTopClickListener(this, 2))
    }

    /**
     * Final and only delegates to super, so subclasses cannot change how the view is created.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The rank-type callbacks this base screen does not use are left empty, and most are final.
     */
    final override fun onTalrotoRankLoaded(success: Boolean, result: RankTalrotoResult?, message: String?) {
    }

    final override fun onDynamicGiftRankLoaded(
        success: Boolean,
        result: RankDynamicGiftResult?,
        message: String?
    ) {
    }

    /**
     * Left open, unlike its empty neighbors, so a subclass may handle weekly star results.
     */
    override fun onWeeklyStarRankLoaded(
        success: Boolean,
        result: WeeklyStarRankResult?,
        message: String?
    ) {
    }

    /**
     * 展示排行结果
     * @param data 排行榜展示的数据
     */
    override fun onRankLoaded(success: Boolean, data: SimpleRankResultData?, message: String?) {
        handleRankResult(success, data, message)
    }

    final override fun onRankListLoaded(success: Boolean, list: List<*>?) {
    }

    final override fun onEnjoyHisRankLoaded(
        success: Boolean,
        result: EnjoyHisResult?,
        message: String?
    ) {
    }

    final override fun onLovesRankLoaded(
        success: Boolean,
        result: RankLovesResult?,
        message: String?
    ) {
    }

    final override fun onRankTabLoaded(name: String?, success: Boolean, data: List<*>?) {
    }

    final override fun onRankDetailLoaded(rankResType: RankResType, message: String?) {
    }


    /**
     * 点击头像逻辑
     */
    abstract fun onTopItemClicked(info: BaseRankInfo)

    /**
     * 创建adapter
     */
    abstract fun createAdapter(): BaseRankListAdapter

    /**
     * 设置我自己的排行信息
     */
    abstract fun bindMyRankView(itemView: SimpleRankItemView?, myRank: BaseRankInfo)

    /**
     * 设置目前排行榜前三名的头像信息
     */
    abstract fun bindTopAvatar(avatarView: RankTopAvatarView, info: BaseRankInfo)

    override fun getLayoutId(): Int = R.layout.fragment_base_rank_list

    /**
     * Returns the RankPresenter from createPresenterImpl as the generic LifecycleView type.
     * Subclasses swap the presenter by overriding createPresenterImpl.
     */
    override fun createPresenter(): LifecycleView = createPresenterImpl()

    open fun createPresenterImpl(): RankPresenter = RankPresenter(this)

    /**
     * On success, replaces currentRankData even when data is null, shows presentLayout only if
     * myRank exists, and sets the list items. Podium slots are bound only for non-null places, so
     * a board with two entries keeps whatever the third avatar showed before. On failure nothing
     * changes except a toast with the message or a default text.
     */
    fun handleRankResult(success: Boolean, data: SimpleRankResultData?, message: String?) {
        if (success) {
            currentRankData = data
            presentLayout?.setVisibleIf((data?.myRank != null))

            rankAdapter?.setNewData(data?.items)

            data?.first?.let { info -> topAvatarView1?.let { bindTopAvatar(it, info) } }
            data?.second?.let { info -> topAvatarView2?.let { bindTopAvatar(it, info) } }
            data?.third?.let { info -> topAvatarView3?.let { bindTopAvatar(it, info) } }
            // A filled first place clears the empty prompt, so an empty list under a filled podium
            // shows no prompt. Without a first place, the prompt is restored.
            if (data?.first != null)
            {
                rankRecyclerView?.setEmptyText("")
            } else {
                rankRecyclerView?.setEmptyText("还没有人上榜哦，快去抢个前排")
            }

            // A null myRank skips binding, so the row keeps its previous content while
            // presentLayout is hidden.
            data?.myRank?.let { bindMyRankView(myRankView, it) }
        } else {
            showToast(message ?: "数据加载异常")
        }
    }

    /** 点击排行榜前三 */
    private class RankTopClickListener(private val fragment: RankListFragment, private val pos: Int) :
        View.OnClickListener {
        /**
         * If nothing is loaded or the chosen place is null, the return inside the elvis exits
         * before onTopItemClicked. Any pos outside 0 to 2 falls back to first; pos 5, for example,
         * acts like pos 0.
         */
        override fun onClick(v: View?) {
            fragment.currentRankData?.run {
                fragment.onTopItemClicked(when (pos) {
                    0 -> first
                    1 -> second
                    2 -> third
                    else -> first
                } ?: return)
            }
        }
    }

}
