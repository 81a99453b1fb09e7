/*
 * Lets the user bind or change a phone number by SMS code. Type 1 verifies the original number;
 * type 0 enters a number to bind. Text watchers enable the code button only for a plausible number
 * while no countdown runs. The Next button needs a code of at least 4 characters and phoneValid,
 * which only onSettingSaved can set true. Presenter callbacks then move the flow on:
 * onSettingSaved starts or resets the countdown, onSettingChanged stores the number and returns
 * it, and a successful onSettingFailed switches from verification to entering the new number.
 */
package com.zenmelin.oao.module.game.story

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.EditText
import app.base2.LifecycleView
import app.callback.SettingCallback
import app.callback.UserScriptCallback
import app.login.LoginPresenter
import watcher.SimpleTextWatcher
import countdown.SendCodeState
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.manager.UserSession
import com.torreria.uix.UIRoundTextView

class PhoneBindingActivity : TitleBarMVPActivity<LifecycleView>(), SettingCallback {

    companion object {
        /**
         * The caller receives RESULT_OK with the bound number in the "phone" extra once
         * onSettingChanged reports success.
         */
        fun start(context: BaseActivity, type: Int, requestCode: Int) {
            context.startActivityForResult(
                Intent(context, PhoneBindingActivity::class.java).putExtra("type", type),
                requestCode
            )
        }
    }

    private var type = 0

    private var phoneEdit: EditText? = null
    private var codeEdit: EditText? = null
    private var codeButton: UIRoundTextView? = null
    private var nextButton: UIRoundTextView? = null

    private var countDownHelper: SendCodeState? = null

    private var phoneNumber: String? = null
    private var oldMobile: String? = null
    private var phoneValid: Boolean = false

    override fun initData() {
        phoneEdit = findViewById(R.id.phoneView)
        codeEdit = findViewById(R.id.codeView)
        codeButton = findViewById(R.id.btnCodeView)
        nextButton = findViewById(R.id.btnNext)

        // Both buttons start disabled; only the text watchers and the presenter callbacks enable
        // them.
        nextButton?.isEnabled = false
        codeButton?.isEnabled = false

        // The countdown runs 60 steps of 1, formatted with "%dS". When it ends, the button shows
        // originalText.
        countDownHelper = SendCodeState(codeButton!!, "%dS", "重新获取", 60, 1)
        updateTitle()
    }

    override fun onIntentReceived(intent: Intent?, extras: Bundle?) {
        // type defaults to 0, the binding mode; oldMobile comes from the extras bundle, not from
        // the intent's own extra lookup.
        type = intent?.getIntExtra("type", 0) ?: 0
        oldMobile = extras?.getString("oldMobile", null)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_phone_binding
    }

    override fun createPresenter(): LifecycleView {
        return LoginPresenter(this)
    }

    override fun initView() {
    }

    override fun initListener() {
        // Sending a code marks the countdown as counting with a "..." placeholder and clears
        // phoneValid. Next then stays disabled until onSettingSaved reports the send result.
        codeButton?.setClickDebouncedDelay(350L) {
            (getPresenter() as UserScriptCallback?)?.let { presenter ->
                phoneNumber = phoneEdit?.text.toString()
                presenter.onScriptError(phoneNumber!!)
            }
            countDownHelper?.run {
                textView.text = "..."
                textView.isEnabled = false
                isCounting = true
            }
            onPhoneValidChanged(false)
        }
        // The loading indicator is dismissed in onSettingChanged or onSettingFailed. Type 1 calls
        // onScriptUpdated without the old number; any other type calls onScriptSaved and passes
        // oldMobile.
        nextButton?.setClickDebouncedDelay(350L) {
            showLoading()
            val code = codeEdit?.text?.toString()
            (getPresenter() as UserScriptCallback?)?.let { presenter ->
                if (type == 1) {
                    presenter.onScriptUpdated(phoneNumber, code)
                } else {
                    presenter.onScriptSaved(phoneNumber, code, oldMobile)
                }
            }
        }
        phoneEdit?.addTextChangedListener(phoneWatcher)
        codeEdit?.addTextChangedListener(codeWatcher)
        // When the countdown ends, this restores the button's original text, enables it and clears
        // isCounting.
        countDownHelper?.listener = {
            countDownHelper?.run {
                textView.text = originalText
                textView.isEnabled = true
                isCounting = false
            }
            setCodeButtonEnabled(true)
        }
    }

    private val phoneWatcher = object : SimpleTextWatcher() {

        // For example, "13800000000" (11 characters starting with "1") enables the button, and
        // longer input does too. If countDownHelper is null, the isCounting check fails and the
        // button stays disabled.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val len = s?.length ?: 0
            val empty = len == 0
            setCodeButtonEnabled(
                !empty && s != null && s.startsWith("1") && s.length >= 11 && countDownHelper?.isCounting == false
            )
        }

    }

    private val codeWatcher = object : SimpleTextWatcher() {

        // The phone text is not rechecked here; phoneValid stands for a number whose code was sent
        // successfully.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val len = s?.length ?: 0
            val empty = len == 0
            setNextButtonEnabled(
                !empty && s != null && s.length >= 4 && phoneValid
            )
        }

    }

    /**
     * Recomputes the Next state from the current code text, so Next updates when phoneValid
     * changes without any edit in the code field.
     */
    private fun onPhoneValidChanged(ok: Boolean) {
        phoneValid = ok

        val text = codeEdit?.text
        val len = text?.length ?: 0
        val isNotEmpty = len != 0
        setNextButtonEnabled(isNotEmpty && text != null && text.length >= 4 && phoneValid)
    }

    /**
     * Enabled and disabled states use distinct background and text colours as well as isEnabled.
     */
    private fun setCodeButtonEnabled(enabled: Boolean) {
        codeButton?.isEnabled = enabled
        if (enabled) {
            codeButton?.setRoundButtonBackgroundColor(Color.parseColor("#FF40D26D"))
            codeButton?.setTextColor(Color.parseColor("#FF06371E"))
        } else {
            codeButton?.setRoundButtonBackgroundColor(Color.parseColor("#FF2D2D2D"))
            codeButton?.setTextColor(Color.parseColor("#FFA2A2A2"))
        }
    }

    private fun setNextButtonEnabled(enabled: Boolean) {
        nextButton?.isEnabled = enabled
        if (enabled) {
            nextButton?.setRoundButtonBackgroundColor(Color.parseColor("#FF40D26D"))
            nextButton?.setTextColor(Color.parseColor("#FF06371E"))
        } else {
            nextButton?.setRoundButtonBackgroundColor(Color.parseColor("#FF2D2D2D"))
            nextButton?.setTextColor(Color.parseColor("#FFA2A2A2"))
        }
    }

    /**
     * Type 0 shows the bind title when oldMobile is empty and the new-number title otherwise. Type
     * 1 shows the verify title, and any other type leaves the title and button text unchanged.
     */
    private fun updateTitle() {
        if (type == 0) {
            if (oldMobile.isNullOrEmpty()) {
                titleBar?.setTitleViewText("绑定手机")
            } else {
                titleBar?.setTitleViewText("输入新手机号")
            }
            nextButton?.text = "完成"
        } else if (type == 1) {
            titleBar?.setTitleViewText("验证原手机号")
            nextButton?.text = "下一步"
        }
    }

    /**
     * Only type is refreshed from the new intent; oldMobile and the entered text are kept.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        type = intent?.getIntExtra("type", 0) ?: 0
        updateTitle()
    }

    /**
     * On success, the number is written into the session user, if there is one, before the result
     * is returned and the activity closes.
     */
    override fun onSettingChanged(msg: String, success: Boolean) {
        dismissLoading()
        showToast(msg)
        if (success) {
            val phone = phoneNumber
            if (phone != null) {
                UserSession.getInstance().user?.let { user ->
                    user.mobile = phone
                    UserSession.getInstance().user = user
                }
            }
            val i = Intent().putExtra("phone", phoneNumber)
            setResult(Activity.RESULT_OK, i)
            finish()
        }
    }

    /**
     * phoneValid follows the send result, so a failed send keeps Next disabled even when a code
     * has been typed.
     */
    override fun onSettingSaved(msg: String, success: Boolean) {
        showToast(msg)
        onPhoneValidChanged(success)

        if (success) {
            setCodeButtonEnabled(false)
            // The running countdown is cancelled before the timer is restarted, so two countdowns
            // never drive the button at once.
            countDownHelper?.cancel()
            countDownHelper?.timer?.start()
            countDownHelper?.run {
                textView.isEnabled = false
                isCounting = true
            }
        } else {
            setCodeButtonEnabled(true)
            countDownHelper?.run {
                textView.text = originalText
                textView.isEnabled = true
                isCounting = false
            }
        }
    }

    override fun onSettingFailed(msg: String, success: Boolean) {
        dismissLoading()
        showToast(msg)
        // oldMobile is cleared on every call. On success it becomes the number just verified, and
        // the screen switches to type 0. If phoneNumber was null, updateTitle shows the bind title
        // instead of the new-number title.
        oldMobile = null
        if (success) {
            type = 0
            oldMobile = phoneNumber
            phoneNumber = null
            onPhoneValidChanged(false)
            updateTitle()
            phoneEdit?.setText(null)
            codeEdit?.setText(null)
            // Cancelling the countdown does not fire its end listener here, so the button text is
            // reset by hand.
            countDownHelper?.cancel()
            codeButton?.text = "获取验证码"
            phoneEdit?.run {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
            }
        }
    }
}
