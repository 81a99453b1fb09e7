/*
 * Builds the request bodies for phone, guest and third-party login and attaches a shared doOnNext
 * hook that stores a successful login before any subscriber sees the result. The hook writes
 * tokens, the user id, the user object and several flags to UserSession and the ProfileStorageUtil
 * preferences. When a different user logs in, it also resets per-account data, then saves the
 * logic server address and prepares that user's cache directories. Because the hook runs inside
 * the returned Observable, it executes on the subscribing scheduler, which is IO in
 * LoginPresenterImpl.
 */
package app.account2

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.auth.AuthModels
import app.core.FlagConstants
import app.home.HomeStateHolder
import app.net.ApiClient
import app.server.ServerConfigManager
import app.share.Platform
import app.util.AppUtils
import app.util2.CacheManager
import com.zenmelin.oao.AppController
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.LTLoginBody
import com.zenmelin.oao.http.result.LoginResponse
import com.zenmelin.oao.manager.FollowCountCache
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.util.ChannelUtil
import com.zenmelin.oao.util.DeviceInfoUtils
import com.zenmelin.wolf.common.communication.netty.DeviceIdentifier
import com.umeng.commonsdk.UMConfigure
import io.reactivex.rxjava3.core.Observable
import io.rong.imlib.RongIMClient
import push.PushManager

class LoginRepository : LoginModel {

    /**
     * Only this body carries phone and validateCode. serverid is "2" once
     * ServerConfigManager.configLoaded is true; otherwise FlagConstants.TRUE_FLAG picks "3" over
     * "1", so config not loaded with the flag false gives "1".
     */
    override fun startPhoneLogin(phoneNumber: String?, authCode: String?): Observable<Result<LoginResponse>> {
        val apiService = ApiClient.getApiService()
        val body = LTLoginBody().apply {
            gameid = "520093"
            serverid = if (ServerConfigManager.configLoaded) "2" else if (FlagConstants.TRUE_FLAG) "3" else "1"
            mac = DeviceInfoUtils.getMacAddress(AppController.getContext())
            device = Build.MODEL
            os = Build.VERSION.RELEASE
            appChannel = ChannelUtil.getChannel()
            lrsAppId = "103"
            phone = phoneNumber
            validateCode = authCode
            deviceId = PushManager.deviceToken
        }
        return apiService.doPhoneLogin(body).doOnNext(::handleLoginResult)
    }

    /**
     * The guest is identified by the Umeng UMID, or by the device UUID when the UMID is null or
     * empty; serverid is fixed at "1" and loginType at "1".
     */
    override fun startGuestLogin(context: Context?): Observable<Result<LoginResponse>> {
        var umid = UMConfigure.getUMIDString(context)
        val deviceUuid = DeviceIdentifier.create(context).deviceUuid.toString()
        umid = if (TextUtils.isEmpty(umid)) {
            deviceUuid
        } else {
            umid
        }
        val body = LTLoginBody().apply {
            channelid = "10002"
            gameid = "520093"
            serverid = "1"
            guestUniqId = umid
            token = uid
            mac = DeviceInfoUtils.getMacAddress(context)
            device = android.os.Build.MODEL
            os = android.os.Build.VERSION.RELEASE
            appChannel = ChannelUtil.getChannel()
            loginType = "1"
            lrsAppId = "103"
            deviceId = PushManager.deviceToken
        }

        // toObservable matches LoginModel's return type, and the same storing hook is attached.
        return ApiClient.getApiService().guestLogin(body).toObservable().doOnNext { result ->
            handleLoginResult(result)
        }
    }

    override fun startThirdLogin(authResult: AuthModels.AuthData, thirdType: Platform): Observable<Result<LoginResponse>> {
        val apiService = ApiClient.getApiService()
        // Only Platform.QQ maps to "qq"; every other value, QZone included, sends "weixin".
        val channelId = if (thirdType == Platform.QQ) "qq" else "weixin"
        val body = LTLoginBody().apply {
            this.channelId = channelId
            gameid = "520093"
            serverid = if (ServerConfigManager.configLoaded) "2" else if (FlagConstants.TRUE_FLAG) "3" else "1"
            lrsAppId = "103"
            token = authResult.accessToken
            mac = DeviceInfoUtils.getMacAddress(AppController.getContext())
            device = Build.MODEL
            os = Build.VERSION.RELEASE
            appChannel = ChannelUtil.getChannel()
            openId = authResult.openid
            unionId = authResult.unionid
            deviceId = PushManager.deviceToken
        }
        return apiService.doThirdPfLogin(body).doOnNext(::handleLoginResult)
    }

    companion object {

        /**
         * Does nothing unless the result succeeded and carries both data and a user; the return
         * inside let exits the whole function, so a response without a user stores not even the
         * token.
         */
        private fun handleLoginResult(result: Result<LoginResponse>) {
            if (result.isSuccess) {
                result.data?.let { loginResponse ->
                    val user = loginResponse.user ?: return
                    val token = loginResponse.accessToken
                    UserSession.getInstance().token = token
                    ProfileStorageUtil.prefs.putString("user_token", token)

                    val agoraToken = loginResponse.agoraToken
                    val agoraSecretKey = loginResponse.secertKey
                    UserSession.getInstance().run {
                        ProfileStorageUtil.prefs.putString("user_agora_token", agoraToken)
                        ProfileStorageUtil.prefs.putString("user_secertKey", agoraSecretKey)

                        // Placed before the new user id is stored below; when the ids differ, the
                        // previous account's conversations and new-follow count are reset.
                        if (!AppUtils.isCurrentUser(user.id)) {
                            RongIMClient.getInstance().clearConversations(null)
                            // This helper takes the value before the key, as putInt does for the
                            // port below.
                            with(ProfileStorageUtil.prefs) { putInt(0, "user_new_follow_count") }
                            FollowCountCache.followCount = 0
                        }

                        val userId = user.id
                        with(UserSession.getInstance()) { this.userId = userId }
                        val editor = ProfileStorageUtil.prefs.prefs.edit()
                        editor.putString("user_id", userId)
                        // commit writes synchronously, so user_id is persisted before the
                        // remaining steps run.
                        editor.commit()

                        with(UserSession.getInstance()) { this.user = user }

                        // userStat arrives apart from user; it is attached to the stored user and
                        // written back through the setter, and is skipped when null.
                        val userStat = loginResponse.userStat
                        with(UserSession.getInstance()) {
                            if (userStat != null) {
                                val currentUser = this.user
                                if (currentUser != null) {
                                    currentUser.userStat = userStat
                                    this.user = currentUser
                                }
                            }
                        }
                        // The initialized flag is set straight from needAvatar.
                        UserSession.getInstance().initialized = loginResponse.needAvatar

                        val isNeedComplete = loginResponse.isNeedComplete
                        with(ProfileStorageUtil.prefs) {
                            putBoolean("user_need_complete", isNeedComplete)
                        }

                        // The logic server comes as "host:port"
                        loginResponse.server?.takeIf(String::isNotEmpty)?.let { serverString ->
                            val split = serverString.split(":").toTypedArray()
                            if (split.size == 2) {
                                with(ProfileStorageUtil.prefsSecond) { putString("app_settings_logic_url", split[0]) }
                                if (TextUtils.isDigitsOnly(split[1])) {
                                    with(ProfileStorageUtil.prefsSecond) { putInt(split[1].toInt(), "app_settings_logic_port") }
                                }
                            }
                        }

                        // Cache directories are set up per user id, after that id has been stored.
                        CacheManager.getInstance().initDirectories(AppController.getContext(), user.id)

                        with(ProfileStorageUtil.prefs) { putBoolean("user_watched_oao_guide_video", loginResponse.watchVideo) }
                        HomeStateHolder.setHomeBarHidden(loginResponse.hideHomeBar, true)
                    }
                }
            }
        }
    }

}
