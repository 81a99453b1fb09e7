/*
 * Drives home-screen startup by firing four network requests on attach: account-security switches,
 * certification config, Lanlavo config and a sign-in reward brief. Their results are stored in
 * shared singletons or passed to the view. The method names do not match what they fetch:
 * showLoading2 loads certification config and showSignInSuccess loads the Lanlavo config. Each
 * handler acts only when the response reports success, and errors just print a stack trace. The
 * Lanlavo handler also compares the stored last-login time with now to decide whether to queue a
 * WelvoMexDialog on a live HomeActivity, then records the new time.
 */
package presenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.email.view.SignInRewardView
import app.email.view.SwitchableView
import app.net.ApiClient
import app.tab.TabModel
import app.account.AccountSecurityConsumer
import app.account.AccountState
import app.account.ThrowableConsumer
import app.lanlavo.ShowLanlavoModelAction
import app.welvomex.WelvoMexDialog
import app.util2.LogUtils

import agreement.VipManager

import com.zenmelin.oao.AppController
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.module.index.HomeActivity
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.module.lanlavo.result.LanlavoConfig

import com.zenmelin.wolf.common.util.HSON

import dialog.DialogQueue
import dialog.DialogTask

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class HomePresenter(view: SwitchableView) :
    BasePresenter<SwitchableView, BaseModel>(view), SignInRewardView {

    override fun onAttach() {
        ApiClient.getApiService().getAccountSecuritySwitch()
            .subscribeOn(Schedulers.io())
            .subscribe(AccountSecurityConsumer, ThrowableConsumer)
        // Each of these starts an independent request; none waits on another, so responses may
        // arrive in any order.
        showLoading2()
        showSignInSuccess()
        requestSignInRewardBrief()
    }

    override fun onDetach() {
        super.onDetach()
        LogUtils.debugFormat("HomePresenter", "onDetach")
    }

    override fun createModel(): BaseModel {
        return TabModel()
    }

    /**
     * AccountState.certification is replaced only on a successful response; on failure the
     * previous value stays.
     */
    override fun showLoading2() {
        val disposable = ApiClient.getApiService()
            .certificationConfig()
            .subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess()) {
                    AccountState.certification = it.data
                }
            }) {
                it.printStackTrace()
            }
        addDisposable(disposable)
    }

    override fun showSignInSuccess() {
        addDisposable(ApiClient.getTaskApi().getLanlavoConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess()) {
                    val config = it.data
                    LogUtils.info("LanlavoStatus", "设置青少年配置信息--$config")
                    LanlavoManager.config = config
                    LanlavoManager.refreshAlarms()
                    // The Lanlavo main screen opens only when tryShowLanlavoModel reports it did
                    // not show.
                    if (!LanlavoManager.tryShowLanlavoModel()) {
                        LanlavoManager.goToLanlavoMain()
                    }
                    // A null payload is stored as a default `LanlavoConfig`, so the saved JSON is
                    // always an object.
                    ProfileStorageUtil.prefs.putString("lanlavo_config", HSON.toJson(it.data ?: LanlavoConfig()))
                    val lastLoginTime = ProfileStorageUtil.prefs.getLong("last_login_time_millis", 0L)
                    // last login was on another day
                    val diffDate = lastLoginTime / 86400000L != AppController.get().getSystemCurrentTime() / 86400000L
                    // The prompt needs a new day, teeSwitch explicitly true (a null counts as
                    // off), and the Lanlavo mode not already open.
                    if (diffDate && LanlavoManager.config.teeSwitch == true && !LanlavoManager.isLanlavoOpen()) {
                        // Picks the first HomeActivity on the stack that is not finishing. If
                        // there is none, nothing is queued, but the timestamp below is still
                        // written.
                        val activity = ActivityStack.getInstance().activities
                            ?.filterIsInstance<HomeActivity>()
                            ?.firstOrNull {
                                !it.isFinishing
                            }
                        if (activity != null) {
                            val task = DialogTask.DialogTaskBuilder().run {
                                val welvoMexDialog = WelvoMexDialog(activity)
                                // The dismiss action is bound to the same activity and dialog
                                // instance.
                                welvoMexDialog.dismissAction = ShowLanlavoModelAction(activity, welvoMexDialog)
                                view = welvoMexDialog
                                priority = 4
                                build()
                            }
                            // Handed to DialogQueue with priority 4 instead of being shown here.
                            DialogQueue.enqueue(task, false)
                        }
                    }
                    // Written after the comparison, so the check above reads the earlier login
                    // time. It is written only for successful responses.
                    ProfileStorageUtil.prefs.putLong(AppController.get().getSystemCurrentTime(), "last_login_time_millis")
                }
            }) {
                it.printStackTrace()
            })
    }

    override fun showSignInFailure() {
        addDisposable(ApiClient.getRankApi().getVipPopupMessages()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess()) {
                    it.data?.forEach { info ->
                        info.isChange = info.score == 0
                        VipManager.onMemberChanged(info)
                    }
                }
            }) {
                it.printStackTrace()
            })
    }

    override fun requestSignInRewardBrief() {
        val disposable = ApiClient.getApiService().requestSignInRewardBrief()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess()) {
                    // Response data goes straight to the view; on failure nothing reaches the
                    // view.
                    view?.setLoadingVisible(it.data)
                }
            }) {
                it.printStackTrace()
            }
        addDisposable(disposable)
    }
}
