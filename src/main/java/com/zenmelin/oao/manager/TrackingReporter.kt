/*
 * Sends fire-and-forget analytics calls. Each method builds a parameter map and calls one
 * ApiClient service endpoint. It then subscribes on the IO scheduler with no callbacks, so
 * responses are ignored and the caller never waits.
 */
package com.zenmelin.oao.manager


import com.zenmelin.oao.manager.UserSession
import app.net.ApiClient
import io.reactivex.rxjava3.schedulers.Schedulers

object TrackingReporter {
    fun reportType(type: Int) {
        val params = mapOf("type" to type)
        params.toString()
        ApiClient.getApiService().fieldTrackEvent("event", params)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    fun reportWatchEnd(endAction: Int) {
        ApiClient.getApiService().finishWatchVideo(mapOf("endAction" to endAction))
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    fun reportShare(eventType: Int) {
        // The current user id is added here, so callers pass only the event type.
        val params = mapOf("uid" to UserSession.getInstance().userId, "eventType" to eventType)
        ApiClient.getApiService().shareEvent(params)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * renderEventType is passed to the service as the event name, for example "deviceDetail" from
     * DeviceInfoReporter.
     */
    fun trackObjectEvent(renderEventType: String?, params: Map<String, Any?>) {
        params.toString()
        ApiClient.getApiService().objectTrackEvent(renderEventType, params)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }
}
