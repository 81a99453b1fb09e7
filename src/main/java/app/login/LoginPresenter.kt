/*
 * Presenter that runs account and settings requests and reports each outcome to one of four
 * listener fields. Each secondary constructor sets a single listener and passes no view to the
 * base, so that instance reports through that listener unless another field is assigned. Every
 * request is subscribed on the IO scheduler, observed on the main thread and registered with
 * addDisposable. Success forwards the server's flag and message; errors forward a fixed failure
 * message or a false result. onDetach clears all listeners, and since every call site uses a safe
 * call, replies arriving later are dropped.
 */
package app.login

import app.base.BasePresenter
import app.base2.BaseModel
import app.callback.ChatCallback
import app.base2.BaseView
import app.callback.ReplyCallback
import app.callback.SettingCallback
import app.callback.SettingUpdateCallback
import app.callback.UserScriptCallback
import app.common2.NoOpCallback
import app.net.ApiClient
import app.setting.SettingSwitchRepo
import app.setting.SettingSwitchType
import com.zenmelin.oao.http.body.LocationBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class LoginPresenter : BasePresenter<BaseView, BaseModel>, UserScriptCallback {
    /**
     * The listener fields are exposed as plain fields to Java callers and are all nulled in
     * onDetach.
     */
    @JvmField
    var settingUpdateCallback: SettingUpdateCallback? = null
    @JvmField
    var replyCallback: ReplyCallback? = null
    @JvmField
    var settingCallback: SettingCallback? = null
    @JvmField
    var chatCallback: ChatCallback? = null

    override fun onAttach() {

    }

    /**
     * This constructor leaves every listener null, so results go nowhere unless a field is set.
     */
    constructor(source: BaseView?) : super(source) {}

    constructor(callback: SettingCallback?) : super(null) {
        settingCallback = callback
    }

    constructor(callback: SettingUpdateCallback?) : super(null) {
        settingUpdateCallback = callback
    }

    constructor(callback: ReplyCallback?) : super(null) {
        replyCallback = callback
    }

    constructor(callback: ChatCallback?) : super(null) {
        chatCallback = callback
    }

    /**
     * The returned data is passed to settingUpdateCallback; on error the data is null.
     */
    override fun queryUserScriptSetting() {
        addDisposable(ApiClient.getApiService().queryUserScriptSetting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ work ->
                    settingUpdateCallback?.onSettingUpdated(work.isSuccess, work.data, work.msg)
                }, {
                    settingUpdateCallback?.onSettingUpdated(false, null, "查询失败")
                }))
    }

    /**
     * Both paths report through onSettingRejected, with the server's flag on success and false on
     * error.
     */
    override fun onScriptEnabled(isChecked: Boolean) {
        addDisposable(ApiClient.getApiService().updateUserScriptSetting(isChecked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ work ->
                    settingUpdateCallback?.onSettingRejected(work.isSuccess, work.msg)
                }, {
                    settingUpdateCallback?.onSettingRejected(false, "更新失败")
                }))
    }

    /**
     * The switch type is passed back with every reply; on error the message comes from
     * getNoNetString.
     */
    override fun onScriptToggled(isChecked: Boolean, type: SettingSwitchType) {
        addDisposable(SettingSwitchRepo.updateSwitch(isChecked, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    chatCallback?.onChatMessage(it.isSuccess, type, it.msg)
                }, {
                    chatCallback?.onChatMessage(false, type, getNoNetString())
                }))
    }

    override fun onScriptReset() {
        // Sends a LocationBody built from three empty strings, and the reply goes to onChatMuted
        // with the message first and the flag second.
        addDisposable(ApiClient.getApiService().uploadLocation(LocationBody("", "", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    chatCallback?.onChatMuted(it.msg, it.isSuccess)
                }, {
                    chatCallback?.onChatMuted("请求失败，请稍候重试！", false)
                }))
    }

    /**
     * Only emptiness is checked here; an empty phone fails at once without a request.
     */
    override fun onScriptError(phone: String) {
        if (phone.isEmpty()) {
            settingCallback?.onSettingSaved("请输入正确的手机号", false)
            return
        }
        addDisposable(ApiClient.getRankApi().sendValidCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    settingCallback?.onSettingSaved(it.msg, it.isSuccess)
                }, {
                    settingCallback?.onSettingSaved("获取验证码失败", false)
                }))
    }

    /**
     * On error onChatOpened receives false for both the flag and the data, along with the type.
     */
    override fun onScriptLoaded(type: SettingSwitchType) {
        addDisposable(SettingSwitchRepo.querySwitch(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    chatCallback?.onChatOpened(it.isSuccess, it.data, type)
                }, {
                    chatCallback?.let { callback ->
                        getNoNetString()
                        callback.onChatOpened(false, false, type)
                    }
                }))
    }

    /**
     * Phone is checked before the SMS code, so with both missing only the phone message is
     * reported and no request is made.
     */
    override fun onScriptUpdated(phone: String?, smsCode: String?) {
        if (phone.isNullOrEmpty()) {
            settingCallback?.onSettingFailed("请输入正确的手机号", false)
            return
        }
        if (smsCode.isNullOrEmpty()) {
            settingCallback?.onSettingFailed("请输入正确的验证码", false)
            return
        }
        addDisposable(ApiClient.getRankApi().verifyOldMobile(phone, smsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    settingCallback?.onSettingFailed(it.msg, it.isSuccess)
                }, {
                    settingCallback?.onSettingFailed("验证原手机号失败", false)
                }))
    }

    /**
     * Input checks fail through onSettingFailed, while the request result goes to
     * onSettingChanged; extra is passed on unchecked.
     */
    override fun onScriptSaved(phone: String?, smsCode: String?, extra: String?) {
        if (phone.isNullOrEmpty()) {
            settingCallback?.onSettingFailed("请输入正确的手机号", false)
            return
        }
        if (smsCode.isNullOrEmpty()) {
            settingCallback?.onSettingFailed("请输入正确的验证码", false)
            return
        }
        addDisposable(ApiClient.getRankApi().bindMobile(phone, smsCode, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    settingCallback?.onSettingChanged(it.msg, it.isSuccess)
                }, {
                    settingCallback?.onSettingChanged("绑定手机号失败", false)
                }))
    }

    /**
     * On success replyCallback gets the server's data value; on error it gets 0.
     */
    override fun onScriptCleared() {
        addDisposable(ApiClient.getApiService().deleteAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    replyCallback?.onReply(it.data, it.msg, it.isSuccess)
                }, {
                    replyCallback?.onReply(0, "注销账号失败，请稍候重试！", false)
                }))
    }

    override fun createModel(): BaseModel {
        return NoOpCallback()
    }

    /**
     * Clears all listeners after the base detach, so responses that arrive afterwards reach
     * nobody.
     */
    override fun onDetach() {
        super.onDetach()
        settingUpdateCallback = null
        settingCallback = null
        chatCallback = null
        replyCallback = null
    }
}
