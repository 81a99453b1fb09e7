/*
 * Runs a two-step phone login: the user types a phone number and requests an auth code through the
 * activity's presenter, then types the code into a panel that is inflated from a ViewStub only
 * when it is first needed. The presenter answers through onAuthCodeSent or onAuthCodeFailed, which
 * switch the phone panel to the code panel and start or cancel the resend countdown held in
 * countDownTimer. phone and authCode are stored only when a code is sent, and both the resend
 * click and the code-entry listener check them. The final login request goes through the embedded
 * LoginMethodFragment's presenter, not the activity's own presenter. releaseResources detaches the
 * code listener and stops the countdown.
 */
package com.zenmelin.oao.module.splash

import android.content.Intent
import android.text.Editable
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.TextView
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.widget.PasswordCodeInputView
import com.torreria.uix.UIRoundButton
import com.umeng.socialize.UMShareAPI
import countdown.SendCodeState
import app.base2.LifecycleView
import app.account2.AuthCodeView
import app.account2.LoginPresenter
import app.account2.LoginPresenterImpl
import app.account2.ResetSendCodeAction
import app.common.res.ResourceHelper
import app.util2.KeyboardUtils
import app.util2.PhoneValidator
import watcher.SimpleTextWatcher

class PhoneLoginActivity : TitleBarMVPActivity<LifecycleView>(), AuthCodeView {

    companion object {}

    override fun getLayoutId(): Int = R.layout.activity_phone_login

    fun getTitleBarMode(): Int = 5

    private var phoneLayout: View? = null

    private var codeLayout: View? = null

    private var phoneInput: EditText? = null

    private var authCodeButton: UIRoundButton? = null

    private var codeViewStub: ViewStub? = null

    private var countDownText: TextView? = null

    private var authTipsText: TextView? = null

    private var passwordInput: PasswordCodeInputView? = null

    /**
     * Number the last code was sent to; it stays null until onAuthCodeSent, so the code panel
     * treats null as "no code requested yet".
     */
    private var phone: String? = null

    /**
     * Code reported by the presenter; when it is non-empty, typed input is checked against it
     * locally before any login request is made.
     */
    private var authCode: String? = null

    var countDownTimer: SendCodeState? = null

    private var loginFragment: LoginMethodFragment? = null

    override fun initData() {
        phoneLayout = findViewById(R.id.phoneLayout)
        phoneInput = findViewById(R.id.et_input_content)
        authCodeButton = findViewById(R.id.btn_get_auth_code)
        codeViewStub = findViewById(R.id.codeViewStub)
        // Starts disabled; only the phone text watcher enables it, once the typed number passes
        // PhoneValidator.
        authCodeButton?.isEnabled = false
    }

    override fun createPresenter(): LifecycleView = LoginPresenterImpl(null, this)

    override fun initView() {
        loginFragment = LoginMethodFragment.newInstance(false, false, false)
        val transaction = supportFragmentManager.beginTransaction()
        // codeListener reads loginFragment's presenter to log in, so phone login only works once
        // this transaction has attached the fragment.
        transaction.replace(R.id.contentView, loginFragment!!, "phone_login")
        transaction.commit()
    }

    override fun initListener() {
        authCodeButton?.setClickDebouncedDelay(delay = 100) {
            val phone = phoneInput?.text?.toString()?.trim() ?: ""
            // Typing the number a code was already sent to does not send a new request; tapping
            // again just reopens the code panel, and any running countdown keeps going.
            if (phone != this.phone) {
                if (!PhoneValidator.isValidPhone(phone)) {
                    showToast("请输入正确的手机号码")
                } else {
                    val presenter = getPresenter() as LoginPresenter?
                    presenter?.requestAuthCode(phone)
                }
            } else {
                showPhoneInput(false)
                showCodeInput(true)
            }
        }
        phoneInput?.addTextChangedListener(object : SimpleTextWatcher() {
            // Validity here is checked on the untrimmed text, while the click handler trims first;
            // each change sets both the button's colours and its enabled state.
            override fun afterTextChanged(s: Editable?) {
                val phone = s.toString()
                val valid = PhoneValidator.isValidPhone(phone)
                if (valid) {
                    authCodeButton?.setTextColor(0xFF06371E.toInt())
                    authCodeButton?.setRoundButtonBackgroundColor(0xFF40D26D.toInt())
                    authCodeButton?.isEnabled = true
                } else {
                    authCodeButton?.setTextColor(0xFFA2A2A2.toInt())
                    authCodeButton?.setRoundButtonBackgroundColor(0xFF2D2D2D.toInt())
                    authCodeButton?.isEnabled = false
                }
            }
        })
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .keyboardEnable(true, 50)
            .init()
    }

    fun showCodeInput(show: Boolean) {
        // A ViewStub can inflate only once, so codeViewStub is set to null afterwards; this block
        // runs on the first show only, and later calls just toggle visibility.
        if (codeViewStub != null && show) {
            val inflatedView = codeViewStub?.inflate()
            authTipsText = inflatedView?.findViewById(R.id.auth_tips)
            countDownText = inflatedView?.findViewById(R.id.countDownText)
            passwordInput = inflatedView?.findViewById(R.id.passwordInputPanel)
            codeViewStub = null
            codeLayout = inflatedView
            // Creates the listener list if the view has none; releaseResources later removes this
            // same codeListener instance.
            passwordInput?.let { input ->
                var listeners = input.listeners
                if (listeners == null) {
                    listeners = ArrayList()
                    input.listeners = listeners
                }
                listeners.add(codeListener)
            }
            countDownText?.setClickDebouncedDelay(delay = 100) {
                val phone = phone
                // Resend with no stored number sends the user back to the phone panel instead of
                // calling the presenter.
                if (phone.isNullOrEmpty()) {
                    showPhoneInput(true)
                } else {
                    (getPresenter() as LoginPresenter?)?.requestAuthCode(phone!!)
                }
            }
        }
        if (show) {
            codeLayout?.setVisibleIf(true)
            passwordInput?.let {
                KeyboardUtils.showKeyboard(this, it)
            }
        } else {
            if (!show) {
                codeLayout?.let { codeView ->
                    codeView.setVisibleIf(false)
                    passwordInput?.let {
                        KeyboardUtils.hideKeyboard(this)
                    }
                }
            }
        }
    }

    fun showPhoneInput(show: Boolean) {
        if (show) {
            phoneLayout?.setVisibleIf(true)
        } else if (!show) {
            phoneLayout?.setVisibleIf(false)
        }
    }

    override fun onAuthCodeSent(phone: String?, authCode: String) {
        this.phone = phone
        this.authCode = authCode
        // Panels switch only when the phone panel is showing, so a resend made from the code panel
        // leaves the layout unchanged.
        if (phoneLayout?.visibility == View.VISIBLE) {
            showCodeInput(true)
            showPhoneInput(false)
        }
        authTipsText?.text = "验证码已经发送至${phone}"
        // If the code panel was never inflated there is no countdown view, and the method stops
        // after storing the phone and code.
        val countDownText = countDownText ?: return
        countDownText.setTextColor(0xFF888888.toInt())
        // The old countdown is cancelled before it is replaced, so two timers never write to the
        // same text view.
        countDownTimer?.cancel()
        countDownTimer = SendCodeState(countDownText, "重新获取（%ds）", "重新获取", 60, 1)
        countDownTimer?.listener = ResetSendCodeAction(this, countDownText)
        countDownTimer?.let {
            // The timer is started here rather than by the constructor; disabling the text view
            // and setting isCounting block resend until ResetSendCodeAction runs.
            it.timer.start()
            it.textView.isEnabled = false
            it.isCounting = true
        }
    }

    override fun onAuthCodeFailed(phone: String?) {
        countDownTimer?.cancel()
        countDownText?.setTextColor(0xFF40D26D.toInt())
    }

    private val codeListener = object : PasswordCodeInputView.PasswordInputListener {

        override fun onTextChanged(sequence: CharSequence?) {}

        // Example: if authCode is a non-empty value and the user types a different code, only a
        // toast appears; if authCode is null or empty, any typed code is sent to phoneLogin with a
        // loading dialog.
        override fun onPasswordInput(text: CharSequence?) {
            if (phone.isNullOrEmpty()) {
                showPhoneInput(true)
                showCodeInput(false)
            } else {
                if (!authCode.isNullOrEmpty() && text.toString() != authCode) {
                    showToast("验证码输入错误")
                } else {
                    showLoadingDialog("正在登录...", true)
                    (loginFragment?.presenter as LoginPresenter?)?.phoneLogin(phone!!, text.toString())
                }
            }
        }
    }

    override fun releaseResources() {
        passwordInput?.let { input ->
            val listeners = input.listeners
            if (listeners != null) {
                // Only the first match is removed; codeListener is added once, because the stub
                // can be inflated only once.
                val index = listeners.indexOf(codeListener)
                if (index >= 0) {
                    listeners.removeAt(index)
                }
            }
        }
        countDownTimer?.cancel()
        countDownTimer = null
        // The subclass cleanup runs before the base class releases its own resources.
        super.releaseResources()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Activity results are passed to UMShareAPI before the base class, so callbacks from
        // third-party login flows reach the share SDK.
        UMShareAPI.get(ResourceHelper.context).onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val codeView = codeLayout
        // When the code panel is showing, back returns to the phone step instead of leaving the
        // activity.
        if (codeView != null && codeView.visibility == View.VISIBLE) {
            showCodeInput(false)
            showPhoneInput(true)
        } else {
            super.onBackPressed()
        }
    }
}
