/*
 * Loads the gift list and the tipper list for RewardFragment. Both requests run on the io
 * scheduler, deliver on the main thread, and are registered through addDisposable. Gift results go
 * straight to showGiftList, while tipper results go through the consumer classes.
 */
package app.reward2

import app.base.BasePresenter
import app.base2.BaseModel
import app.net.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class RewardPresenter(view: RewardView) : BasePresenter<RewardView, BaseModel>(view), RewardPresenterContract {

    /**
     * There is no model, because both requests call ApiClient directly.
     */
    override fun createModel(): BaseModel? = null


    override fun onAttach() {
    }

    fun loadGiftList() {
        addDisposable(ApiClient.getApiService()
            .queryRewardGiftList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                view?.showGiftList(result.msg, result.isSuccess, result.data)
            }, {
                // Any error is reported as a failure with a fixed message and no list.
                view?.showGiftList("打赏列表获取失败，请稍候重试", false, null)
            }))
    }

    /**
     * Success and error handling are delegated to RewardUsersConsumer and
     * RewardUsersErrorConsumer.
     */
    override fun loadRewardUsers(size: Int, uid: String?) {
        addDisposable(ApiClient.getApiService()
            .queryRewardUserList(uid, size)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                RewardUsersConsumer(this),
                RewardUsersErrorConsumer(this),
            )
        )
    }

}
