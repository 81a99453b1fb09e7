/*
 * Holds new-user guide flags that GuideConfigConsumer fills from the server configuration, plus
 * reporting helpers. Each report call builds an ApiClient request, subscribes on the io scheduler
 * and only logs the outcome. The returned Disposable is dropped, so these calls cannot be
 * cancelled by the caller.
 */
package app.guide

import android.annotation.SuppressLint
import app.net.ApiClient
import app.util2.LogUtils
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.functions.Consumer

/**
 * Each flag starts false until a guide configuration response overwrites it.
 */
class OaoGameGuide {
    // 进入房间
    var joinRoom : Boolean = false
    // 线索列表
    var clueList : Boolean = false
    var irre : Boolean = false
    // 标记
    var mark : Boolean = false
    // 是
    var yes : Boolean = false
    // 否
    var no : Boolean = false
    // 是&否
    var yesAndNo : Boolean = false
    // 猜题引导
    var question : Boolean = false

    companion object {
        /**
         * Reports a feature number as used. Success logs the response msg, and failure logs the
         * exception message.
         */
        @SuppressLint("CheckResult")
        fun reportFeatureUsage(feature: Int) {
            ApiClient.getApiService().uploadNewUserBi(feature)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer {
                        val msg = it.msg
                        LogUtils.debugFormat("OaoGameGuide", "功能使用${feature}上报成功：$msg")
                    },
                    Consumer {
                        val msg = it.message
                        LogUtils.debugFormat("OaoGameGuide", "功能使用${feature}上报失败：$msg")
                    }
                )
        }

        /**
         * Every step is sent under the JOIN_ROOM key, so only the step number distinguishes
         * reports.
         */
        @SuppressLint("CheckResult")
        fun reportGuideStep(step: Int) {
            ApiClient.getApiService().uploadGuideStep(GameGuideConfig.JOIN_ROOM, step)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer {
                        val msg = it.msg
                        LogUtils.debugFormat("OaoGameGuide", "引导步骤${step}上报成功：$msg")
                    },
                    Consumer {
                        val msg = it.message
                        LogUtils.debugFormat("OaoGameGuide", "引导步骤${step}上报失败：$msg")
                    }
                )
        }

        /**
         * The varargs are sent as a list, and logs print them with contentToString, e.g. [a, b].
         */
        @SuppressLint("CheckResult")
        fun reportAnswerTips(vararg tips: String) {
            ApiClient.getApiService().uploadOaoAnswerTips(tips.asList())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer {
                        val msg = it.msg
                        LogUtils.debugFormat("OaoGameGuide", "提示${tips.contentToString()}上报成功：$msg")
                    },
                    Consumer {
                        val msg = it.message
                        LogUtils.debugFormat("OaoGameGuide", "提示${tips.contentToString()}上报失败：$msg")
                    }
                )
        }
    }

    // 快捷回答提示已展示
    var isQuickAnswerTipsShown: Boolean = false
}
