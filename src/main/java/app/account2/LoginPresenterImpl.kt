/*
 * Presenter that runs phone, guest and third-party login, SMS code requests and profile updates,
 * doing network work on the IO scheduler and delivering results on the main thread. All three
 * login routes get a Result from the LoginRepository model, which has already stored the session
 * in its doOnNext hook. They then meet in onLoginResult, which decides which LoginView callback
 * fires. Third-party login first authorizes through the Umeng share SDK and calls the server only
 * once the SDK reports auth data. Every subscription is passed to addDisposable, and onDetach
 * drops the AuthCodeView and ProfileUpdateView references.
 */
package app.account2

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.auth.AuthModels
import app.base.BasePresenter
import app.base2.BaseModel
import app.chat2.BackgroundTask
import app.common.res.ResourceHelper
import app.login.PlatformUninstallException
import app.login.PlatformUnsupportedException
import app.net.ApiClient
import app.net.QiniuUploader
import app.share.Platform
import app.share.ShareResult
import app.util2.ToastUtil
import com.zenmelin.oao.AppController
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.GetAuthCodeBody
import com.zenmelin.oao.http.body.ProfileBody
import com.zenmelin.oao.http.result.LoginResponse
import com.zenmelin.oao.manager.UserSession
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

/**
 * The login view goes to BasePresenter; the code-request and profile views are optional extra
 * listeners that stay null unless supplied and are cleared in onDetach.
 */
class LoginPresenterImpl(loginView: LoginView?, var authCodeView: AuthCodeView? = null, var profileView: ProfileUpdateView? = null) : LoginPresenter, BasePresenter<LoginView, BaseModel>(loginView) {

    /**
     * Re-read from getView() and cast on every access, so callbacks reach whatever view the base
     * class currently holds, which may be null.
     */
    val loginView: LoginView?
        get() = getView() as LoginView?

    override fun phoneLogin(phone: String?, code: String?) {
        // Phone login is the only route that passes newRegister true to onLoginResult; a failed
        // request reports a generic failure with newRegister true as well.
        addDisposable((model as LoginModel).startPhoneLogin(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result: Result<LoginResponse> ->
                    loginView?.let { onLoginResult(result, true) }
                }, Consumer { throwable: Throwable ->
                    loginView?.onLoginFinished("登录失败，请稍候重试", false, true)
                    throwable.printStackTrace()
                }))
    }

    /**
     * Runs after the repository has stored any session data, so on success the user id read from
     * UserSession belongs to the account that just logged in. Code 504 is treated as a possible
     * ban: if the response still names a user id, the ban details are fetched and passed to
     * onUserForbidChecked; otherwise the server message is shown. Code 515 only adds an analytics
     * event before the normal failure callback.
     */
    fun onLoginResult(result: Result<LoginResponse>, newRegister: Boolean) {
        // The loading state is cleared before branching; the 504 branch then shows its own loading
        // state for the ban lookup and hides it on both outcomes of that request.
        hideLoading()
        if (result.isSuccess) {
            AppController.getContext()
            val userId = UserSession.getInstance().getUserId()
            MobclickAgent.onProfileSignIn(userId)
            loginView?.onLoginFinished(result.msg, result.isSuccess, newRegister)

        } else if (result.code == 504) {
            val loginResponse = result.data
            val user = loginResponse?.user
            val userId = user?.id
            // isNullOrEmpty covers missing data, a missing user and a missing or empty id alike.
            if (userId.isNullOrEmpty()) {
                loginView?.showErrorMessage(result.msg)
            } else {
                showLoading("正在登录...", false)
                addDisposable(ApiClient.getRankApi().getBanInfo(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { userForbidInfoResult ->
                            hideLoading()
                            loginView?.onUserForbidChecked(userForbidInfoResult.isSuccess, userForbidInfoResult.data, userForbidInfoResult.msg)
                        }, Consumer { throwable ->
                            hideLoading()
                            loginView?.onUserForbidChecked(false, null, "登录失败")
                        }))
            }
        } else {
            if (result.code == 515) {
                MobclickAgent.onEvent(AppController.getContext(), "auth_code_edit_failed_event")
            }
            loginView?.onLoginFinished(result.msg, false, newRegister)
        }
    }

    /**
     * The casts to LoginModel elsewhere in this class depend on this returning a LoginRepository.
     */
    override fun createModel(): BaseModel {
        return LoginRepository()
    }

    /**
     * If a file is given, the avatar is uploaded first; the value the upload emits is then sent in
     * ProfileBody together with the nickname and sex.
     */
    override fun updateProfile(avatarFile: File?, name: String, sex: Int?) {
        addDisposable(Observable.just(1)
                .flatMap {
                    // With a file, the uploader's Observable supplies the avatar value; without
                    // one, the chain emits an empty string.
                    if (avatarFile != null && !"debug".equals("release", ignoreCase = true)) {
                        QiniuUploader.uploadAvatar(avatarFile.absolutePath, true)
                    } else {
                        if ("debug".equals("release", ignoreCase = true)) {
                            Observable.just("fasdjfhajkdfasjkdfa.png")
                        } else {
                            Observable.just("")
                        }
                    }
                }
                .flatMap {
                    // An empty value becomes null, so ProfileBody carries no avatar, while
                    // UserProfileUpdater receives the raw value, empty string included, and runs
                    // on IO before the subscriber sees the result.
                    val avatar = if (TextUtils.isEmpty(it)) null else it
                    ApiClient.getApiService().updateUserInfo(ProfileBody(avatar, name, sex)).doOnNext(UserProfileUpdater(name, it))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result ->
                    if (result.isSuccess) {
                        profileView?.onProfileUpdated()
                    } else {
                        ToastUtil.showShortToast(result.msg ?: "更新失败")
                    }
                }, Consumer { throwable: Throwable ->
                    ToastUtil.showShortToast("更新失败")
                }))
    }

    /**
     * Same path as phoneLogin, but newRegister is false on both outcomes.
     */
    override fun guestLogin(context: Context?) {
        addDisposable((model as LoginModel).startGuestLogin(context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { result: Result<LoginResponse> ->
            loginView?.let { view ->
                onLoginResult(result, false)
            }
        }, Consumer { throwable: Throwable ->
            loginView?.onLoginFinished("登录失败，请稍候重试", false, false)
            throwable.printStackTrace()
        }))
    }

    /**
     * Maps the platform to a Umeng SHARE_MEDIA and fails at once with PlatformUninstallException
     * or PlatformUnsupportedException when the client is missing or unsupported. Otherwise
     * BackgroundTask emits LoginResult updates, and each update's status decides the next step;
     * only Loading starts the server login.
     */
    override fun startThirdPartyLogin(activity: AppCompatActivity?, thirdType: Platform) {
        Tencent.setIsPermissionGranted(true)
        // QZone maps to the QQ media and Circle to WEIXIN; any other platform yields null.
        val umeng = when (thirdType) {
            Platform.QQ, Platform.QZone -> {
                SHARE_MEDIA.QQ
            }

            Platform.WX, Platform.Circle -> {
                SHARE_MEDIA.WEIXIN
            }

            else -> null
        }

        val shareApi = UMShareAPI.get(ResourceHelper.context)
        val observable = if (!shareApi.isInstall(activity, umeng)) {
            Observable.error<AuthModels.LoginResult>(PlatformUninstallException())
        } else if (!shareApi.isSupport(activity, umeng)) {
            Observable.error<AuthModels.LoginResult>(PlatformUnsupportedException())
        } else {
            Observable.create<AuthModels.LoginResult>(BackgroundTask(shareApi, activity, umeng, 1) as ObservableOnSubscribe<AuthModels.LoginResult>)
        }

        addDisposable(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result: AuthModels.LoginResult ->
                    val thirdPartyName = when (thirdType) {
                        Platform.WX -> "微信"
                        Platform.QQ -> "QQ"
                        else -> ""
                    }
                    // Loading is the status that carries the authorization data, so data must be
                    // non-null here; the server result goes through onLoginResult with newRegister
                    // false, and errors go to LoginErrorHandler.
                    if (result.status == ShareResult.Loading) {
                        val repository = model as LoginModel
                        val authData = result.data!!
                        addDisposable(repository.startThirdLogin(authData, thirdType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { loginResult: Result<LoginResponse> ->
                            loginView?.let { view ->
                                onLoginResult(loginResult, false)
                            }
                        }, LoginErrorHandler(this)))
                    } else if (result.status == ShareResult.Idle) {
                        hideLoading()
                        showToast("${thirdPartyName}登录取消")
                    } else if (result.status is ShareResult.Error) {
                        hideLoading()
                        showToast("${thirdPartyName}登录失败，请稍候重试！")
                    } else if (result.status == ShareResult.Success) {
                        hideLoading()
                        showLoading("正在登录...", true)
                    }
                }, Consumer { throwable: Throwable ->
                    var clientName = "QQ"
                    if (throwable is PlatformUnsupportedException) {
                        when (thirdType) {
                            Platform.WX -> clientName = "微信"
                            Platform.QQ -> {}

                            else -> clientName = ""
                        }
                        showToast("${clientName}客户端不支持，请升级${clientName}客户端")
                    } else if (throwable is PlatformUninstallException) {
                        when (thirdType) {
                            Platform.WX -> clientName = "微信"
                            Platform.QQ -> {}

                            else -> clientName = ""
                        }
                        showToast("${clientName}客户端未安装")
                    } else {
                        showToast("第三方登录失败，请稍候重试")
                    }
                    // Loading is hidden on every error path, including the uninstall and
                    // unsupported errors raised before the SDK is reached.
                    throwable.printStackTrace()
                    hideLoading()
                }))
    }

    override fun onAttach() {

    }

    /**
     * super runs first; the two optional views are then dropped, so later code or profile results
     * skip their view callbacks while their toasts still appear.
     */
    override fun onDetach() {
        super.onDetach()
        authCodeView = null
        profileView = null
    }

    /**
     * Sends the same "103" value the repository uses as lrsAppId; a server rejection and a request
     * error both end in onAuthCodeFailed after a toast.
     */
    override fun requestAuthCode(phone: String?) {
        addDisposable(ApiClient.getApiService().getAuthCode(GetAuthCodeBody("103", phone)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { result ->
            if (result.isSuccess) {
                showToast("获取验证码成功")
                // The code reaches the user only by SMS and phone login checks it; data carries
                // none, so an empty code is passed on and the typed code goes to the server.
                authCodeView?.onAuthCodeSent(phone, result.data ?: "")
            } else {
                // The server message is preferred, with a fixed fallback when it is null.
                showToast(result.msg ?: "短信验证码获取失败")
                authCodeView?.onAuthCodeFailed(phone)
            }
        }, Consumer { throwable ->
            showToast("短信验证码获取失败")
            authCodeView?.onAuthCodeFailed(phone)
        }))
    }
}
