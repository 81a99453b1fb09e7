package com.zenmelin.oao.module.store.contract

import app.base2.LifecycleView
import com.zenmelin.oao.http.result.LuckyDrawResponse
import com.zenmelin.oao.http.result.LuckyWheelConfig

/**
 * View and presenter of the lucky wheel screen: the wheel config, one draw, and the bag (tickets).
 */
interface LuckyLotteryContract {

    interface View {
        fun onLuckyConfigCallback(isSuccess: Boolean, result: LuckyWheelConfig.Response?, msg: String?)

        fun onLuckyDrawCallback(isSuccess: Boolean, response: LuckyDrawResponse?, msg: String?)

        fun onUpdateBagCallback()
    }

    interface Presenter : LifecycleView {
        fun loadConfig()

        fun loadBag()

        fun draw()
    }
}
