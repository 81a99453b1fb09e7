/*
 * Loads the host-guide conditions for the start-game selector, caches them for 30 minutes and
 * shows the selector over an activity. showStartGameView cancels any earlier request and calls
 * fetchGuideConditions. On the main thread it hands the result to StartGameViewConsumer, which
 * reuses or creates the selector held in selectorRef; errors go to StartGameErrorConsumer.
 * fetchGuideConditions either emits the shared GuideConditionsCache at once or refreshes it with
 * two chained requests, host guide info and then thresholds, which fill its basic and detail
 * fields. The cache, the refresh deadline and the selector reference are process-wide state in
 * this object.
 */
package com.zenmelin.oao.manager

import android.app.Activity
import android.view.ViewGroup
import app.net.ApiClient
import com.zenmelin.oao.http.result.ThresholdData
import com.zenmelin.oao.module.game.story.RoomModeSelector
import com.zenmelin.oao.module.game.story.data.HostGuideInfoResponse
import app.core.AppInitializer
import java.lang.ref.WeakReference
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 开局视图管理：缓存主持引导条件，并显示开局选择器
 */
object StartGameManager2 {

    /**
     * Held weakly, so the selector and its context can be collected after the activity goes away;
     * get() may return null.
     */
    var selectorRef: WeakReference<RoomModeSelector>? = null

    /**
     * 下次需要更新配置的系统时刻
     *
     * -1 表示尚未获取过
     */
    private var nextRefreshAt: Long = -1L

    /**
     * conditions cache: basic and detail
     */
    val cachedConditions: GuideConditionsCache = GuideConditionsCache()

    /**
     * Holds at most the latest showStartGameView subscription, since each call clears it before
     * adding.
     */
    val disposables by lazy { CompositeDisposable() }

    /**
     * 关闭游戏选择器
     * true : previous show
     */
    fun dismissSelectorIfShown(): Boolean {
        // Shown means attached to a parent view. A selector that was built but never attached, or
        // has been collected, gives false.
        return if (selectorRef?.get()?.parent != null) {
            // previous show
            selectorRef?.get()?.dismiss()
            true
        } else false
    }

    /**
     * 获取最新的规则信息
     *
     * @param userUpdate 用户主动更新
     */
    fun fetchGuideConditions(userUpdate: Boolean): Observable<GuideConditionsCache> {

        // Each call gets its own hostGuideInfo and thresholdData locals, so parallel refreshes do
        // not mix responses. Through concatMap, the threshold request starts only after the
        // guide-info response arrives.
        fun offsetUpdate(): Observable<GuideConditionsCache> {

            var thresholdData: ThresholdData? = null
            var hostGuideInfo: HostGuideInfoResponse? = null
            return ApiClient.getApiService()
                .getHostGuideInfo()
                .subscribeOn(Schedulers.io())
                .doOnNext {
                    hostGuideInfo = it.data
                }
                .concatMap {
                    ApiClient.getApiService().queryThreshold()
                }
                .doOnNext {
                    // The deadline is set once the threshold response arrives, even when its data
                    // is null. Example: a response at 1,000,000 ms gives 1,000,000 + 1,800,000 =
                    // 2,800,000.
                    thresholdData = it.data
                    // 缓存 30 min
                    nextRefreshAt =
                        AppInitializer.appController.getSystemCurrentTime() + 30 * 60 * 1000L
                }
                .map {
                    // Missing guide info falls back to state 3. isLocked is true for any state
                    // other than 1 or 2, so state 3 gives a locked basic entry. The basic entry's
                    // last two values are fixed at 0.
                    val state = hostGuideInfo?.state ?: 3
                    // 基本
                    thresholdData?.let { threshold ->
                        /**
                         * 通常初始化指定为 返回的非Null数据
                         */
                        cachedConditions.basic =
                            GuideConditions.BasicGuideConditions(
                                state,
                                threshold.canMasterCommon,
                                state != 1 &&
                                        state != 2,
                                threshold.commonMasterGameNum,
                                threshold.playGames,
                                0,
                                0
                            )
                        /**
                         * 详细
                         */
                        cachedConditions.detail =
                            GuideConditions.ThresholdGuideConditions(
                                state,
                                threshold.canMasterAudio,
                                threshold.canPlayAudio,
                                threshold.audioMasterGameNum,
                                threshold.playGames,
                                threshold.audioPlayGameNum,
                                threshold.playGames,
                                threshold.masterAvgScore,
                                threshold.audioMasterAvgScore,
                                threshold.audioPlayLoginDays,
                                threshold.loginDays
                            )
                    }
                    // If the threshold data was null, the previous entries stay in place and the
                    // same cache object is still emitted.
                    cachedConditions
                }
                .doOnError {

                }
                .doOnNext {

                }
        }

        // userUpdate always refreshes. Otherwise the cache is returned only when at least one
        // entry exists, a deadline has been set and the current time is before it. Example: with
        // deadline 2,800,000, a call at 2,799,999 returns the cache and a call at 2,800,000
        // refreshes.
        return if (userUpdate) {
            // 用户主动更新
            offsetUpdate()
        } else {
            if (cachedConditions.basic == null && cachedConditions.detail == null) {
                // 无缓存, 肯定没初始化,先更新后执行操作
                offsetUpdate()
            } else {
                if (nextRefreshAt == -1L) {
                    // 唯一首次更新
                    offsetUpdate()
                } else {
                    if (AppInitializer.appController.getSystemCurrentTime() < nextRefreshAt) {
                        // 直接返回
                        Observable.just(cachedConditions)
                    } else {
                        // 缓存已过期
                        offsetUpdate()
                    }
                }
            }
        }
    }

    /**
     * show game selector
     */
    fun showStartGameView(
        activity: Activity,
        gameName: String?,
        scriptId: String?
    ) {
        val window = activity.window
        // Without a window or a content view, nothing is fetched or shown.
        val anchorView = window?.findViewById<ViewGroup>(android.R.id.content) ?: return

        // Clearing disposes the previous fetch, so only the latest call's result builds the
        // selector.
        disposables.clear()

        // The requests run on the io scheduler and results arrive on the main thread, where the
        // consumer works with views.
        val disposed = this.fetchGuideConditions(userUpdate = false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StartGameViewConsumer(gameName, anchorView, scriptId), StartGameErrorConsumer)
        disposables.add(disposed)
    }

    /**
     * Shared mutable holder: every fetch emits this same instance, so earlier subscribers see
     * later refreshes through it.
     */
    class GuideConditionsCache {
        var basic: GuideConditions.BasicGuideConditions? = null
        var detail: GuideConditions.ThresholdGuideConditions? = null
    }

    sealed class GuideConditions(
        val isOpen: Boolean,
        val isLocked: Boolean,
        val hostLevel: Int,
        val requiredCount: Int,
        val minScore: Int,
        val maxScore: Int,
    ) {
        class BasicGuideConditions(
            /**
             * 主持状态
             */
            val state: Int,
            isOpen: Boolean,
            isLocked: Boolean,
            hostLevel: Int,
            requiredCount: Int,
            minScore: Int,
            maxScore: Int,
        ) : GuideConditions(isOpen, isLocked, hostLevel, requiredCount, minScore, maxScore)

        class ThresholdGuideConditions(
            /**
             * 主持状态
             */
            val state: Int,
            isOpen: Boolean,
            isLocked: Boolean,
            hostLevel: Int,
            requiredCount: Int,
            minScore: Int,
            maxScore: Int,
            currentRate: Float,
            requiredRate: Float,
            /**
             * 水位
             */
            val threshold: Int,
            /**
             * 排名
             */
            val rank: Int,
        ) : GuideConditions(isOpen, isLocked, hostLevel, requiredCount, minScore, maxScore)
    }

}
