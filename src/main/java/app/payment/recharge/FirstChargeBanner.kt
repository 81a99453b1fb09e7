/*
 * Manages a first-charge promotion through an entry icon that starts hidden. The icon is shown
 * only while the user has not charged and at least one banner is inside its time window.
 * fetchFirstCharge loads the offer, reusing a result less than five seconds old, then filters
 * banners by time and updates the icon. When the icon was tapped, it also opens a
 * FirstChargeBannerLayer. The outcome is reported to resultCallback. release should be called when
 * the host goes away, to drop the callback, close dialogs and cancel pending requests.
 */
package app.payment.recharge

import android.app.Activity
import android.os.SystemClock
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.FirstChargeResponse
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.payment.FirstChargeBannerLayer
import com.zenmelin.oao.util.DialogUtils
import app.core.AppInitializer
import io.reactivex.rxjava3.core.Observable
import app.net.ApiClient
import app.util2.ToastUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class FirstChargeBanner(
    private val entryIcon: ImageView?,
    private val activity: Activity,
) {

    /**
     * Holds the uptimeMillis of the last successful response. It is compared against the
     * five-second reuse window.
     */
    var lastFetchTime = 0L
    private var cachedResult: FirstChargeResponse.Result2? = null
    /**
     * Set by a tap on the icon and never reset in this class, so later fetches also show the
     * dialog, the loading indicator and error toasts.
     */
    var userTriggered = false
    private var loadingDialog: AlertDialog? = null
    private var firstChargeDialog: FirstChargeBannerLayer? = null
    /**
     * Mirrors the charged flag of the latest response. When true, the icon stays hidden and no
     * dialog opens.
     */
    var hasClaimed = false
    //first,hasAva
    var resultCallback: ((Boolean, Boolean) -> Unit)? = null
    var showErrors = true

    /**
     * release clears this, which cancels pending requests but still lets later fetches add new
     * ones.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    init {
        entryIcon?.setVisibleIf(false)
        entryIcon?.setClickDebouncedDelay(350) {
            userTriggered = true
            fetchFirstCharge()
            TrackingReporter.reportType(16)
        }
    }

    fun release() {
        resultCallback = null
        firstChargeDialog?.let {
            if (it.isShowing == true) {
                it.dismiss()
            }
        }
        DialogUtils.dismissDialog(loadingDialog)
        disposables.clear()
    }

    fun fetchFirstCharge() {
        // Without a login token, the chain fails at once and takes the error branch below.
        val observable: Observable<Result<FirstChargeResponse.Result2>> = if (UserSession.getInstance().getToken().isNullOrEmpty()) {
            Observable.error(IllegalStateException())
        } else {

            val data = cachedResult
            // A result fetched less than five seconds ago is reused
            if (data != null && SystemClock.uptimeMillis() - lastFetchTime < 5000) {
                Observable.just(Result<FirstChargeResponse.Result2>().apply {
                    this.data = cachedResult
                })
            } else {
                // Any earlier loading dialog is closed first, so loadingDialog refers to at most
                // one dialog.
                DialogUtils.dismissDialog(loadingDialog)
                if (userTriggered && showErrors) {
                    this.loadingDialog =
                        DialogUtils.showProcessingDialog(activity, "", true)
                }
                // Only the network path moves to the io scheduler. The cached path and the error
                // path emit as soon as they are subscribed.
                ApiClient.getApiService().fetchFirstChargeInfo()
                    .subscribeOn(Schedulers.io())
            }
        }
        val disposable = observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                DialogUtils.dismissDialog(loadingDialog)
                if (result.isSuccess()) {
                    // Time and data are stored only on success, so failed requests never extend
                    // the reuse window.
                    lastFetchTime = SystemClock.uptimeMillis()
                    cachedResult = result.data
                    if (cachedResult != null) {
                        val response = cachedResult!!
                        hasClaimed = response.charged
                        val currentTime = AppInitializer.appController.getSystemCurrentTime()
                        val filtered = ArrayList<FirstChargeResponse.Banner>()
                        // Keeps banners where startTs <= now < endTs, using the app controller's
                        // clock. For example, at now 100 a banner from 100 to 200 is kept, but one
                        // from 50 to 100 is dropped because the end is exclusive.
                        for (banner in response.banners) {
                            val startTime = banner.startTs
                            if (currentTime < banner.endTs) {
                                if (startTime <= currentTime) {
                                    filtered.add(banner)
                                }
                            }
                        }
                        entryIcon?.setVisibleIf(!hasClaimed && filtered.isNotEmpty())
                        if (userTriggered && filtered.isNotEmpty()) {
                            if (!hasClaimed) {
                                // A dialog still open from an earlier fetch is dismissed before a
                                // new one is built.
                                firstChargeDialog?.let {
                                    if (it.isShowing == true) {
                                        it.dismiss()
                                    }
                                }
                                firstChargeDialog = FirstChargeBannerLayer(activity, filtered)
                                firstChargeDialog?.showDialog()
                            }
                        }
                        resultCallback?.invoke(true, !hasClaimed && filtered.isNotEmpty())
                    } else {
                        // A successful response without data is reported the same way as a
                        // failure.
                        resultCallback?.invoke(false, false)
                    }
                } else {
                    if (userTriggered && showErrors) {
                        ToastUtil.showToastIfReady(if (result.msg.isNullOrEmpty()) "数据获取失败，请稍候重试！" else result.msg)
                    }
                    resultCallback?.invoke(false, false)
                }
            }, {
                DialogUtils.dismissDialog(loadingDialog)
                if (userTriggered && showErrors) {
                    ToastUtil.showToastIfReady("数据获取失败，请稍候重试！")
                }
                resultCallback?.invoke(false, false)
            })
        disposables.add(disposable)
    }
}
