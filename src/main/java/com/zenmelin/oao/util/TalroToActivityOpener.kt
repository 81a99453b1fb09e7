package com.zenmelin.oao.util

import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.module.talroto.TalroToActivity
import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class TalroToActivityOpener<T : Any>(val activity: BaseActivity) : Consumer<T> {
    override fun accept(t: T) {
        // t must be a Boolean; any other type throws here. True opens TalroToActivity, false shows a
        // toast.
        if (t as Boolean) {
            TalroToActivity.start(activity)
        } else {
            ToastUtil.showToastIfReady("活动已关闭！")
        }
    }

}
