/*
 * Lets the user ask for an SMS code by phone number or log in through QQ or WeChat, handing each
 * request to LauncherPresenter and reacting to its callbacks. The code button is enabled only
 * while the typed text is a valid phone number. A successful code request stores the number,
 * starts the presenter's countdown and opens PhoneLoginActivity. The countdown flag is set by that
 * success callback or by a GetAuthCodeSuccessEvent, and is cleared when updateAutoBtnText receives
 * 0. A successful login opens HomeActivity and finishes the activity stack.
 */
package com.zenmelin.oao.module.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.zenmelin.auth.AppNotInstalledException
import com.zenmelin.login.ShareLoginManager
import com.zenmelin.oao.base.BaseMvpActivity
import app.event2.GetAuthCodeSuccessEvent
import com.zenmelin.oao.ktx.findViewByName
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.index.HomeActivity
import com.zenmelin.oao.module.index.contract.LauncherContract
import com.zenmelin.oao.module.index.presenter.LauncherPresenter
import com.zenmelin.oao.util.LoadingUtil
import com.zenmelin.oao.widget.WFTextView
import app.share.Platform
import app.share.ShareResult
import app.common.res.ResourceHelper
import app.util2.PhoneValidator
import app.util2.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhoneEditActivity : BaseMvpActivity<LauncherPresenter>(), LauncherContract.View {

    private lateinit var mBtnBack: View
    private lateinit var mQQLogin: View
    private lateinit var mWeixinLogin: View
    private lateinit var mPhoneEdit: EditText
    private lateinit var mGetAuthCode: WFTextView

    /**
     * Holds the number of the last successful code request, so that a repeat request for it during
     * the countdown can be refused.
     */
    private var phone: String? = null
    /**
     * True from a code success until updateAutoBtnText reports 0.
     */
    private var isGetAuthCodeCountdown = false

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PhoneEditActivity::class.java))
        }
    }

    override fun createPresenter(): LauncherPresenter {
        return LauncherPresenter(this, this)
    }

    override fun bindView() {
        super.bindView()
        mBtnBack = findViewByName("btn_back")
        mQQLogin = findViewByName("qq_login")
        mWeixinLogin = findViewByName("weixin_login")
        mPhoneEdit = findViewByName("et_input_content") as EditText
        mGetAuthCode = findViewByName("btn_get_auth_code") as WFTextView
        // Stays disabled until the text watcher sees a valid number.
        mGetAuthCode.isEnabled = false
    }

    override fun bindData() {
    }

    override fun bindEvent() {
        mBtnBack.setOnClickListener { finish() }
        mQQLogin.setOnClickListener { checkComplete(1) }
        mWeixinLogin.setOnClickListener { checkComplete(2) }
        mGetAuthCode.setOnClickListener {
            // During a countdown, a new request goes out only for a number that differs from the
            // stored one. If a code was already sent to number A and A is still typed, only the
            // "please don't repeat" toast appears.
            if (isGetAuthCodeCountdown) {
                // The trim lambda strips leading and trailing characters at or below the space
                // character, including control characters.
                if (mPhoneEdit.text.toString().trim { it <= ' ' } != phone) {
                    if (!PhoneValidator.isValidPhone(mPhoneEdit.text.toString().trim { it <= ' ' })) {
                        showToast("请输入正确的手机号码")
                    } else {
                        (mPresenter as LauncherPresenter).getAuthCode(mPhoneEdit.text.toString().trim { it <= ' ' })
                    }
                } else {
                    ToastUtil.showShortToast("请勿频繁操作")
                }
            } else {
                if (!PhoneValidator.isValidPhone(mPhoneEdit.text.toString().trim { it <= ' ' })) {
                    showToast("请输入正确的手机号码")
                } else {
                    (mPresenter as LauncherPresenter).getAuthCode(mPhoneEdit.text.toString().trim { it <= ' ' })
                }
            }
        }
        mPhoneEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Checks the raw, untrimmed text, while the click handler trims before it
                // validates.
                mGetAuthCode.isEnabled = PhoneValidator.isValidPhone(s.toString())
            }
        })
    }

    override fun setLayoutId(): Int {
        return ResourceHelper.getLayoutId("activity_phone_edit")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every activity result on to ShareLoginManager, where the QQ or WeChat login
        // started in checkComplete can see the result.
        ShareLoginManager.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onGetAuthCodeSuccess(phone: String) {
        LoadingUtil.hide()
        isGetAuthCodeCountdown = true
        // Remembered for the same-number check in the click handler.
        this.phone = phone
        (mPresenter as LauncherPresenter).startCountdown()
        // Opens the next screen with the field's current trimmed text, not the phone parameter.
        PhoneLoginActivity.start(mActivity!!, mPhoneEdit.text.toString().trim { it <= ' ' })
    }

    override fun hideLoginLoading() {
        hideLoading()
    }

    override fun onUpdateSuccessCallback() {
    }

    /**
     * Type 1 is QQ and type 2 is WeChat, which both go through ShareLoginManager. Type 3 calls
     * oneKeyLogin, and any other value does nothing.
     */
    @SuppressLint("CheckResult")
    fun checkComplete(type: Int) {
        when (type) {
            1, 2 -> { // QQ登陆, 微信登陆
                // The login work subscribes on the IO scheduler, and results come back on the main
                // thread so that toasts and presenter calls run on the UI thread.
                ShareLoginManager.shareLogin(this, if (type == 1) Platform.QQ else Platform.WX)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            // Only success and cancel are handled here. Any other ShareResult is
                            // ignored without a message.
                            when (it.result) {
                                ShareResult.LoginSuccess -> (mPresenter as LauncherPresenter).thirdPartyLogin(it.token, type)
                                ShareResult.LoginCancel -> ToastUtil.showShortToast("取消登录")
                            }
                        }, Consumer {
                            // A missing QQ or WeChat client gets its own toast. Every other error
                            // is printed and shown as a generic failure.
                            if (it is AppNotInstalledException) {
                                showToast("客户端未安装")
                            } else {
                                it.printStackTrace()
                                showToast("登录异常，请稍后重试")
                            }
                        })
            }
            3 -> {
                (mPresenter as LauncherPresenter).oneKeyLogin()
            }
        }
    }

    override fun onLoginForbidCallback(msg: String) {
    }

    override fun onLoginCallback(ok: Boolean, msg: String?) {
        if (ok) {
            // On failure a null msg falls back to the generic message.
            HomeActivity.start(this, true)
            ActivityStack.getInstance().finishAll()
        } else {
            showToast(msg ?: "登录异常，请稍后重试")
        }
    }

    /**
     * Runs on the main thread. The event starts the countdown without updating phone, so the
     * same-number check still compares against the previously stored value, or null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onStoryPublishEvent(event: GetAuthCodeSuccessEvent?) {
        isGetAuthCodeCountdown = true
        (mPresenter as LauncherPresenter).startCountdown()
    }

    /**
     * Returning true opts this screen into EventBus, which the subscriber above depends on.
     */
    override fun isEventBusEnable(): Boolean {
        return true
    }

    override fun updateAutoBtnText(integer: Int?) {
        // Only a value of exactly 0 ends the countdown state. A null or any other value leaves the
        // flag unchanged.
        if (integer == 0) isGetAuthCodeCountdown = false
    }
}
