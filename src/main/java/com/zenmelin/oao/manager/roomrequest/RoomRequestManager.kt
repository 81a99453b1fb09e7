/*
 * Sends one room request at a time. Each requestRoom call first cancels the previous subscription,
 * then drops the request if the network is down. For type 2 requests it may ask for record-audio
 * permission first. It then picks the RoomService endpoint that matches the request subtype. The
 * Retrofit service is built once, and results arrive on the main thread at RoomRequestCallback or
 * RoomRequestErrorConsumer, which report to the shared listener.
 */
package com.zenmelin.oao.manager.roomrequest

import android.Manifest
import io.reactivex.rxjava3.disposables.Disposable
import app.event2.RecordPermissionEvent
import org.greenrobot.eventbus.EventBus
import okhttp3.OkHttpClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.net.HttpErrorInterceptor
import app.net.SignInterceptor
import app.network.MessageUtils
import app.permission.PermissionCompat
import app.room2.RoomRequestListener
import io.reactivex.rxjava3.schedulers.Schedulers
import app.server.ServerUrls
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.PermissionDialogClickListener
import com.zenmelin.oao.util.DialogUtils
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RoomRequestManager {

    private val service: RoomService
    @JvmField var pendingRequest: Disposable? = null

    var listener: RoomRequestListener? = null

    /**
     * Runs once, on first access to the object. Interceptors run in the order they are added, so
     * signing happens before the error interceptor sees the call.
     */
    init {
        val client: OkHttpClient = OkHttpClient.Builder().apply {
            interceptors().add(SignInterceptor())
            interceptors().add(HttpErrorInterceptor("RoomRequest", false))
            readTimeout(10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)
            connectTimeout(10, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)
        }.build()
        service = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(client)
            .baseUrl(ServerUrls.loginUrl)
            .build()
            .create(RoomService::class.java)
    }

    @JvmStatic
    fun requestRoom(request: RoomRequestData) {
        // 这里不管之前有没有请求 都把之前的取消掉然后请求最新的
        pendingRequest?.let { if (!it.isDisposed) it.dispose() }

        // 这里还是判断一下网络 这样不用走请求流程了
        val isNetworkUnavailable = MessageUtils.isNetworkUnavailable()
        // Disposal happens before this check, so with no network the earlier request is still
        // cancelled and the listener hears nothing about this one.
        if (isNetworkUnavailable) return
        // Deferred so it can run at once or from the permission dialog. The when has no else
        // branch, so every new RoomRequestData subtype needs its own branch here.
        val sendRequest = {
            val roomCall = when (request) {
                is RoomRequestData.HGDRequest -> service.createHgdRoom(request)
                is RoomRequestData.HGTRequest -> service.createOaoRoom(request)
                is RoomRequestData.LiveRequest -> service.createLiveRoom(request)
                is RoomRequestData.SearchRequest -> service.searchRoom(request)
                is RoomRequestData.QuestStartRequest -> service.quickStartRoom(request)
                is RoomRequestData.MatchRequest -> {
                    // A null scriptId counts as 0: scriptId 7 goes to matchScriptRoom, while null
                    // or 0 goes to matchRoom.
                    if ((request.scriptId ?: 0) > 0) {
                        service.matchScriptRoom(request)
                    } else {
                        service.matchRoom(request)
                    }
                }
            }
            listener?.onRequestFinished()
            pendingRequest = roomCall
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RoomRequestCallback(request), RoomRequestErrorConsumer(request))
        }

        // With no live top activity there is nowhere to show a dialog, so the request is sent
        // without the permission check.
        val activity = ActivityStack.getInstance().topBaseActivity
        if (activity == null || activity.isFinishing) {
            sendRequest()
        } else {
            // 类型 2 需要先检查录音权限
            if (request.requestType == 2) {
                // Both dialog buttons receive sendRequest; PermissionDialogClickListener, given 1
                // or 2, decides whether it runs.
                if (!PermissionCompat.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                    EventBus.getDefault().post(RecordPermissionEvent())
                    DialogUtils.showPermissionDialog(
                        activity,
                        "进入房间可能需要获取录音权限，是否确认？",
                        PermissionDialogClickListener(sendRequest, 1),
                        PermissionDialogClickListener(sendRequest, 2)
                    )
                } else {
                    sendRequest()
                }
            } else {
                sendRequest()
            }
        }
    }

}
