/*
 * Runs a feedback screen. initData binds the views and hides the official-contact block according
 * to the server's excludeQQ setting. The two copy rows put fixed strings on the clipboard, and the
 * title bar's primary action posts the typed text with device and network details. The contact
 * lookup from initView and each submission go into one CompositeDisposable that onDestroy
 * disposes, so no result is delivered once the screen is gone.
 */
package com.zenmelin.oao.module.main

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.net.ApiClient
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.http.body.FeedbackBody
import com.zenmelin.oao.http.service.ApiService
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.ChannelUtil
import com.zenmelin.oao.util.DeviceInfoUtils
import app.server.ConfigRepository
import app.server.ServerConfigManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.feedback.FeedbackSubmitCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util2.ToastUtil

class FeedbackActivity : TitleBarActivity(), View.OnClickListener {


  private var inputEditText: EditText? = null
  /**
   * Holds every subscription of this screen; it is created in initData and disposed in onDestroy.
   */
  private var feedbackPresenter: CompositeDisposable? = null

  private var copyOfficialQqView: TextView? = null
  private var copyQqQunView: TextView? = null
  private var officialCommunicateLayout: LinearLayout? = null
  private var officialTextView: TextView? = null

  override fun initData() {
    feedbackPresenter = CompositeDisposable()
    inputEditText = findViewById(R.id.inputView)
    copyOfficialQqView = findViewById(R.id.copy_official_qq)
    copyQqQunView = findViewById(R.id.copy_qq_qun)
    officialCommunicateLayout = findViewById(R.id.official_communicate)
    officialTextView = findViewById(R.id.officialView)
    var showOfficialView: Boolean
    // A missing config or value counts as "none", which shows the block, and "all" hides it for
    // every channel. Anything else is read as a comma list of channels: "a,b" hides the block when
    // ChannelUtil.getChannel() returns "b". Entries are not trimmed, so "a, b" would not match
    // "b".
    val excludeQQ = ServerConfigManager.serverConfig?.excludeQQ ?: "none"
    if ("none" == excludeQQ) {
      showOfficialView = true
    } else if ("all" == excludeQQ) {
      showOfficialView = false
    } else {
      val channelList = excludeQQ.split(",")
      showOfficialView = channelList.any { it.equals(ChannelUtil.getChannel()) }.not()
    }
    if (!showOfficialView) {
      officialCommunicateLayout?.visibility = View.GONE
    }
    copyQqQunView?.setOnClickListener(this)
    copyOfficialQqView?.setOnClickListener(this)
  }

  override fun getLayoutId() = R.layout.layout_feedback

  override fun onClick(v: View) {
    if (v.id == R.id.copy_official_qq) {
      AppHelper.copyToClipboard(this, "100000001")
      ToastUtil.showShortToast("复制成功")
    } else if (v.id == R.id.copy_qq_qun) {
      AppHelper.copyToClipboard(this, "100000002")
      ToastUtil.showShortToast("复制成功")
    }
  }

  override fun initView() {
    // Relies on initData having created feedbackPresenter first. If it were null, the ?. call
    // would skip adding, and the subscription would never be disposed.
    feedbackPresenter?.add(ConfigRepository.subscribeOfficialContacts(officialTextView))
  }

  override fun onDestroy() {
    feedbackPresenter?.dispose()
    super.onDestroy()
  }

  override fun initListener() {
    titleBar?.setEndPrimaryViewClickListener {
      val context = this@FeedbackActivity
      val inputSize = inputEditText?.text.toString().length
      // Only a zero-length string is rejected; input made only of spaces passes.
      if (inputSize == 0) {
        context.showToast("请先填写反馈内容")
        return@setEndPrimaryViewClickListener
      }
      context.showLoadingDialog("正在处理...", true)
      // Recreates the container when it is null, so the !! below cannot fail.
      if (feedbackPresenter == null) {
        feedbackPresenter = CompositeDisposable()
      }
      val content = inputEditText?.text.toString()
      val feedback = feedbackPresenter!!
      val service: ApiService = ApiClient.getApiService()
      val feedbackBody = FeedbackBody()
      feedbackBody.type = 0
      feedbackBody.content = content
      feedbackBody.mobileDetail = DeviceInfoUtils.getDeviceInfo()
      feedbackBody.networkDetail = getNetType(AppController.getContext())


      // The request runs on the IO scheduler, and FeedbackSubmitCallback receives the result on
      // the main thread. Adding it to feedbackPresenter ties it to onDestroy.
      feedback.add(service.feedback(feedbackBody)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(FeedbackSubmitCallback(this)))
    }
  }

  /**
   * Classifies the connection as WIFI, 2G, 3G, 4G, a generic mobile label or a no-network label.
   * Wi-Fi is checked first, so a device with both Wi-Fi and mobile connected reports WIFI.
   */
  private fun getNetType(context: Context): String {
    val connection = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    if (connection != null) {
      val netInfo = connection.activeNetworkInfo
      if (netInfo != null && netInfo.isAvailable) {
        val wifiInfo = connection.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val wifi = wifiInfo?.state
        if ((null != wifiInfo) && (null != wifi) &&
          (wifi === NetworkInfo.State.CONNECTED || wifi === NetworkInfo.State.CONNECTING)
        ) {
          return "WIFI"
        }
        val mobileInfo = connection.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        if (null != mobileInfo) {
          val mobile = mobileInfo.state
          val subTypeName = mobileInfo.subtypeName
          if (null != mobile &&
            (mobile === NetworkInfo.State.CONNECTED || mobile === NetworkInfo.State.CONNECTING)
          ) {
            // The generation comes from the subtype of the active network, not of mobileInfo. For
            // example, NETWORK_TYPE_LTE gives "4G", and an unlisted subtype named "WCDMA" in any
            // case gives "3G".
            when (netInfo.subtype) {
              NETWORK_TYPE_GPRS, NETWORK_TYPE_CDMA, NETWORK_TYPE_EDGE, NETWORK_TYPE_1xRTT, NETWORK_TYPE_IDEN -> return "2G"
              NETWORK_TYPE_UMTS, NETWORK_TYPE_HSDPA, NETWORK_TYPE_HSUPA, NETWORK_TYPE_HSPA, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_A, NETWORK_TYPE_EVDO_B, NETWORK_TYPE_EHRPD, NETWORK_TYPE_HSPAP -> return "3G"
              NETWORK_TYPE_LTE -> return "4G"
              else -> {
                return if (subTypeName.equals("TD-SCDMA", ignoreCase = true) ||
                  subTypeName.equals("WCDMA", ignoreCase = true) ||
                  subTypeName.equals("CDMA2000", ignoreCase = true)
                ) {
                  "3G"
                } else {
                  "手机网络"
                }
              }
            }
          } else {
            return "无网络"
          }
        } else {
          return "无网络"
        }
      } else {
        return "无网络"
      }
    } else {
      return "无网络"
    }
  }

  companion object
}
