/*
 * Runs each request for the feature on the io scheduler, delivers it on the main thread, and
 * routes the result to whichever optional callback interface was supplied, registering every
 * subscription with addDisposable. Most errors become a failure call with a null payload and a
 * fixed message. Advance info results go both to advanceView and to the attached AdvanceMvpView
 * from getView(). onDetach clears the reward, mission and advance callbacks so results arriving
 * afterwards are dropped, while rewardsCallback and missionListView are kept.
 */
package app.enjoy

import app.base.BasePresenter
import app.base2.BaseModel
import app.bus.AppExecutors
import app.net.ApiClient
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.EnjoyRewardState
import com.zenmelin.oao.http.result.EnjoyReward
import app.reward.RewardData
import com.zenmelin.oao.module.talroto.widget.TalroToRewardLayout
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class TalroToPresenter(
    view: AdvanceMvpView? = null,
    private var rewardView: RewardView? = null,
    private var missionView: MissionCallback? = null,
    private var advanceView: AdvanceCallback? = null,
    val rewardsCallback: ListLoadCallback? = null,
    private val missionListView: MissionListCallback? = null,
): BasePresenter<AdvanceMvpView, BaseModel>(view), TalroToMvpView {

    /**
     * No model is used; every request goes straight through ApiClient.
     */
    override fun createModel(): BaseModel? = null

    override fun checkEnjoyState() {
        // Errors are swallowed here, so only a successful emission from the object given to
        // Observable.create triggers onStateRefreshed.
        addDisposable(Observable.create(com.google.android.material.internal.ClueLoadCallback(7))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                rewardView?.onStateRefreshed()
            }, {}))
    }

    override fun onDetach() {
        super.onDetach()
        // With these set to null, pending subscriptions still complete, but their safe calls
        // become no-ops.
        rewardView = null
        missionView = null
        advanceView = null
    }

    override fun loadMissions() {
        addDisposable(ApiClient.getUserApi().getMissions()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                missionView?.onMissionLoaded(result.isSuccess, result.data, result.msg)
            }, {
                missionView?.onMissionLoaded(false, null, "数据获取异常")
            }))
    }

    override fun onAttach() {

    }

    override fun loadRewardConfig() {
        // Shop goods results are delivered through missionListView, not through rewardView.
        addDisposable(ApiClient.getUserApi().getShopGoods()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                missionListView?.onMissionsLoaded(result.isSuccess, result.data)
            }, {
                missionListView?.onMissionsLoaded(false, null)
            }))
    }

    override fun loadRewardStates() {
        // Each reward becomes its own emission; an unsuccessful or empty response becomes an error
        // that fails the whole load.
        val rewardStates = ApiClient.getUserApi()
            .getRewards()
            .flatMap(RewardListMapper)
        val userRewardStates = ApiClient.getUserApi()
            .getRewardState()
            .flatMap { result ->
                if (result.isSuccess && result.data?.states != null) {
                    val item = result.data!!
                    // The overall state is delivered through AppExecutors.post as soon as it
                    // arrives, before the zip finishes and even if the rewards stream later fails.
                    AppExecutors.post {
                        rewardView?.onUserRewardState(item)
                    }
                    Observable.fromIterable(result.data!!.states!!)
                } else {
                    Observable.error(Throwable(result.msg ?: "数据为空"))
                }
            }
        // zip pairs rewards and states by position and stops at the shorter stream, so 5 rewards
        // and 4 states give 4 combined items, which toList gathers into one list; an error in
        // either source sends its message to onRewardStatesLoaded with a null list.
        val observer = Observable.zip(rewardStates, userRewardStates, com.google.android.material.internal.ClueLoadCallback(10))
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                rewardView?.onRewardStatesLoaded(null, it as List<RewardData>)
            }, {
                rewardView?.onRewardStatesLoaded(it.message, null)
            })
        addDisposable(observer)
    }

    override fun claimReward(
        clickData: TalroToRewardLayout.ClickData,
        params: Map<String, Int>
    ) {
        // clickData does not take part in the request; only params are sent.
        addDisposable(ApiClient.getUserApi().claimReward(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                rewardView?.onRewardClaimed(result.isSuccess, result.data, result.msg)
            }, {
                rewardView?.onRewardClaimed(false, null, "领取失败，请稍候重试！")
            }))
    }

    override fun loadAdvanceRewards() {
        addDisposable(ApiClient.getUserApi().getAdvancedRewards()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                advanceView?.onAdvanceRewardsLoaded(result.isSuccess, result.data?.advItems)

                // The same response reaches both listeners: advanceView gets only advItems, and
                // the attached view gets the whole result.
                getView()?.onAdvanceRewardsResult(result.isSuccess, result.data, result.msg)

            }, {
                // On error only the attached view is told; advanceView gets no failure call here,
                // unlike in loadAdvanceInfo.
                getView()?.onAdvanceRewardsResult(false, null, "数据获取失败")
            }))
    }

    override fun claimAdvanceReward() {
        // Claiming all rewards reports through the same onRewardClaimed callback and failure text
        // as claimReward.
        addDisposable(ApiClient.getUserApi().claimAllRewards()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                rewardView?.onRewardClaimed(result.isSuccess, result.data, result.msg)
            }, {
                rewardView?.onRewardClaimed(false, null, "领取失败，请稍候重试！")
            }))
    }

    override fun loadAdvanceInfo() {
        addDisposable(ApiClient.getUserApi().getCurrentActivity()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                advanceView?.onAdvanceInfoLoaded(result.isSuccess, result.data, result.msg)

                getView()?.onAdvanceInfoLoaded(result.isSuccess, result.data, result.msg)
            }, {
                advanceView?.onAdvanceInfoLoaded(false, null, "网络异常，请稍候重试！")

                getView()?.onAdvanceInfoLoaded(false, null, "网络异常，请稍候重试！")
            }))
    }

    /**
     * Turns a reward list response into one emission per reward, or into an error carrying the
     * server message or the fixed empty-data text when the call failed or the list is null or
     * empty.
     */
    private object RewardListMapper: Function<Result<List<EnjoyReward>>, Observable<EnjoyReward>> {

        override fun apply(resultList: Result<List<EnjoyReward>>): Observable<EnjoyReward> {
            return if (resultList.isSuccess && !resultList.data.isNullOrEmpty()) {
                Observable.fromIterable(resultList.data)
            } else {
                Observable.error(Throwable(resultList.msg ?: "数据为空"))
            }
        }

    }

}
