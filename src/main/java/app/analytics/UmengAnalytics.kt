/*
 * Times page visits with SystemClock.uptimeMillis and reports each ended visit to Umeng as an
 * event named after the page, carrying the user id and whole seconds; onPageStart must come before
 * onPageEnd for a report to be sent.
 */
package app.analytics

import android.content.Context
import android.os.SystemClock
import com.zenmelin.oao.manager.UserSession
import com.umeng.analytics.MobclickAgent

/**
 * Umeng 统计封装：页面开始/结束与自定义事件
 */
object UmengAnalytics {
    private var currentPage: String? = null
    /**
     * Holds start times, keyed by page name, for pages started but not yet ended.
     */
    private val startTimes by lazy { mutableMapOf<String, Long>() }

    fun onEvent(context: Context, eventId: String) {
        MobclickAgent.onEvent(context.applicationContext, eventId)
    }

    fun onPageStart(context: Context, pageName: String) {
        // A repeated start keeps the first timestamp, so the duration covers the whole visit.
        if (!startTimes.containsKey(pageName)) {
            startTimes[pageName] = SystemClock.uptimeMillis()
        }
        this.currentPage = pageName
    }

    fun onPageEnd(context: Context, pageName: String) {
        val start = startTimes[pageName]
        if (start != null && start > 0L) {
            // Integer division truncates, so 2500 ms gives 2 seconds.
            val durationSec = ((SystemClock.uptimeMillis() - start) / 1000).toInt()
            val param = mapOf(
                "uid" to UserSession.getInstance().userId,
                "duration" to durationSec
            )
            MobclickAgent.onEventObject(context.applicationContext, pageName, param)
        }
        // The entry is removed even when nothing was sent, so the next start records a fresh time.
        startTimes.remove(pageName)
    }

    fun endCurrentPage(context: Context) {
        currentPage?.let { onPageEnd(context, it) }
        this.currentPage = null
    }
}
