package com.zenmelin.oao.module.chat

import android.app.Activity
import android.content.Intent
import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

/**
 * Any emitted value finishes with RESULT_OK and "extra_path". A value that is not a Boolean throws
 * when cast.
 */
class EmojiAddSuccessConsumer<T : Any>(private val activity: CustomEmojiAddActivity) : Consumer<T> {

    override fun accept(t: T) {
        val success = t as Boolean
        activity.dismissLoading()
        activity.setResult(Activity.RESULT_OK, Intent().also { it.putExtra("extra_path", activity.path) })
        activity.finish()
        ToastUtil.showShortToast("添加成功")
    }

}
