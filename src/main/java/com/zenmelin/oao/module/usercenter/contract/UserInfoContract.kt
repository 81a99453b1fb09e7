package com.zenmelin.oao.module.usercenter.contract

import app.base2.BaseView
import app.base2.LifecycleView
import com.zenmelin.oao.http.result.RecentGiftListResponse

/**
 * The recent gifts a user received: UserInfoPresenter asks, the screen gets the list back.
 */
interface UserInfoContract {
    interface View : BaseView {
        fun requestRecentGiftListCallBack(isSuccess: Boolean, giftList: List<RecentGiftListResponse.Gift>?, msg: String?)
    }

    interface Presenter : LifecycleView {
        fun requestRecentGifts(userId: String, count: Int)
    }
}
