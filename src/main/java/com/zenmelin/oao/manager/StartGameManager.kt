/*
 * Fetches room-opening conditions from two API calls made in sequence, caches them in one shared
 * holder for 30 minutes, and shows the mode selector once they arrive. showModeSelector subscribes
 * to fetchConditions, observes on the main thread and hands success and failure to separate
 * consumers, each reporting back through the optional callback. The same holder instance is
 * emitted on every path.
 */
package com.zenmelin.oao.manager

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.core.AppInitializer
import app.net.ApiClient
import com.zenmelin.oao.http.result.ThresholdData
import com.zenmelin.oao.module.game.story.IntegralRoomModeSelector
import com.zenmelin.oao.module.game.story.data.HostGuideInfoResponse
import io.reactivex.rxjava3.core.Observable
import java.lang.ref.WeakReference
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

object StartGameManager {

    val conditions = ConditionsHolder()

    class ConditionsHolder {
        var conditions: RoomConditions.StateRoomConditions? = null
    }

    sealed class RoomConditions(
        val flag: Boolean,
        val minLevel: Int,
        val maxLevel: Int
    ) {
        class StateRoomConditions(
            val state: Int,
            flag: Boolean,
            matchScript: Boolean,
            minLevel: Int,
            maxLevel: Int
        ) : RoomConditions(flag, minLevel, maxLevel)
    }

    /**
     * Cache deadline in the app controller's clock; -1 means nothing has been fetched, so the
     * first non-forced call still hits the network.
     */
    private var expireTime = -1L

    fun fetchConditions(
        force: Boolean
    ): Observable<ConditionsHolder> {
        // The cache is used only when not forced, data exists and the current time is before
        // expireTime; e.g. data fetched at time 0 is reused until 1,800,000 ms.
        if (!force && conditions.conditions != null) {
            if (expireTime != -1L && AppInitializer.appController.systemCurrentTime < expireTime) {
                return Observable.just(conditions)
            }
        }

        // Captured by the operators below so the guide info is still available after concatMap
        // switches to the threshold call.
        var guideInfo: HostGuideInfoResponse? = null
        var threshold: ThresholdData? = null
        return ApiClient.getApiService().getHostGuideInfo()
            .subscribeOn(Schedulers.io())
            .doOnNext {
                guideInfo = it.data
            }
            .concatMap {
                ApiClient.getApiService().queryThreshold()
            }
            .doOnNext {
                threshold = it.data
                // The deadline moves forward even when the threshold payload is null.
                expireTime = AppInitializer.appController.systemCurrentTime + 1800000L
            }
            .map {
                // Missing guide info counts as state 3; without threshold data the holder keeps
                // its previous conditions.
                val state = guideInfo?.state ?: 3
                val data = threshold
                if (data != null) {
                    val enable = state != 1 && state != 2
                    val roomConditions = RoomConditions.StateRoomConditions(
                        state, data.canMasterCommon, enable,
                        data.commonMasterGameNum, data.playGames
                    )
                    conditions.conditions = roomConditions
                }
                conditions
            }
            .doOnError {
            }
            .doOnNext {
            }
    }

    var selectorRef: WeakReference<IntegralRoomModeSelector>? = null

    fun showModeSelector(
        activity: FragmentActivity,
        entry: ((Boolean) -> Unit)? = null

    ) {
        val anchorView = activity.window?.findViewById<ViewGroup>(android.R.id.content)

        if(anchorView == null){
            return
        }
        // Disposes any earlier request so only the latest one can show a selector or invoke its
        // callback.
        helper.clear()
        val subscribe = fetchConditions(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ShowSelectorConsumer("HomeFragment", anchorView, null, entry),
                ShowFailureConsumer(entry)
            )
        helper.add(subscribe)
    }

    private val helper by lazy { CompositeDisposable() }
}
