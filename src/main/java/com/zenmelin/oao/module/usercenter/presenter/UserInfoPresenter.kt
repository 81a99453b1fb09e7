/*
 * Requests the gift history of one user and returns the outcome through the view's single
 * callback. The success flag, data and message of a server reply are passed through unchanged. A
 * transport error is reported as a failure with no list and noNetString. The view is read with
 * getView()?, so a missing view gets nothing.
 */
package com.zenmelin.oao.module.usercenter.presenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.net.ApiClient
import com.zenmelin.oao.module.usercenter.contract.UserInfoContract
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Asks the gift history of a user (v1/gift/his) and hands the list to the view.
 */
class UserInfoPresenter(view: UserInfoContract.View) : BasePresenter<UserInfoContract.View, BaseModel>(view),
    UserInfoContract.Presenter {

    override fun onAttach() {}

    /**
     * The presenter works without a model and calls the API client directly.
     */
    override fun createModel(): BaseModel? {
        return null
    }

    override fun requestRecentGifts(userId: String, count: Int) {
        // The request goes through addDisposable, and its result is delivered on the main thread.
        addDisposable(ApiClient.getWalletApi().getGiftHistory(userId, count)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                getView()?.requestRecentGiftListCallBack(result.isSuccess(), result.data, result.msg)
            }) { getView()?.requestRecentGiftListCallBack(false, null, noNetString) })
    }
}
