/*
 * Adapts Umeng's authorization callbacks to an RxJava emitter, turning each callback into a
 * LoginResult that carries the platform mapped by ShareMediaMapper. Start emits without ending the
 * stream, while cancel, complete and error each emit one result and then complete it. Every
 * callback first checks isDisposed, so nothing is sent once the subscriber has disposed.
 */
package app.auth

import app.auth.AuthModels.AuthData
import app.auth.AuthModels.LoginResult
import app.share.ShareMediaMapper
import app.share.ShareResult
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * 模块: 三方登录
 * 介绍: 授权登录监听
 */
class UmengAuthListener(
    private val emitter: ObservableEmitter<LoginResult>
) : UMAuthListener {

    override fun onCancel(platform: SHARE_MEDIA, action: Int) {
        if (!emitter.isDisposed) {
            val media = ShareMediaMapper.toPlatform(platform)
            emitter.onNext(LoginResult(media, ShareResult.Idle, null))
            emitter.onComplete()
        }
    }

    override fun onComplete(platform: SHARE_MEDIA, action: Int, params: MutableMap<String, String>) {
        if (!emitter.isDisposed) {
            val media = ShareMediaMapper.toPlatform(platform)
            // Missing keys become empty strings rather than null, so AuthData is always fully
            // populated, and callers cannot tell an absent field from an empty one.
            val unionId = params["unionid"] ?: ""
            val openId = params["openid"] ?: ""
            val accessToken = params["accessToken"] ?: ""
            val iconUrl = params["iconurl"] ?: ""
            val gender = params["gender"] ?: ""
            val authData = AuthData(unionId, openId, accessToken, iconUrl, gender)
            emitter.onNext(LoginResult(media, ShareResult.Loading, authData))
            emitter.onComplete()
        }
    }

    override fun onError(platform: SHARE_MEDIA, action: Int, e: Throwable?) {
        if (!emitter.isDisposed) {
            val media = ShareMediaMapper.toPlatform(platform)
            // The Throwable may be null and is passed to ShareResult.Error as it is.
            emitter.onNext(LoginResult(media, ShareResult.Error(e), null))
            emitter.onComplete()
        }
    }

    /**
     * Start emits Success without completing. The stream ends only on cancel, complete or error.
     */
    override fun onStart(platform: SHARE_MEDIA) {
        if (!emitter.isDisposed) {
            val media = ShareMediaMapper.toPlatform(platform)
            emitter.onNext(LoginResult(media, ShareResult.Success, null))
        }
    }
}
