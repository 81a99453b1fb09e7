package com.zenmelin.oao.module.game.story

import android.app.Activity
import android.content.Intent
import app.account.AccountState
import app.base2.LifecycleView
import app.callback.SettingCallback
import app.login.LoginPresenter
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.beldedor.CertificationActivity
import com.torreria.uix.UISimpleItemLayout

class AccountSafetyActivity : TitleBarMVPActivity<LifecycleView>(),
    SettingCallback {

    var phoneItem: UISimpleItemLayout? = null
    var certificationItem: UISimpleItemLayout? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_account_safety
    }

    override fun createPresenter(): LifecycleView? {
        return LoginPresenter(this)
    }

    override fun onSettingFailed(key: String, value: Boolean) {
    }

    override fun onSettingSaved(key: String, value: Boolean) {
    }

    override fun initData() {
        phoneItem = findViewById(R.id.phoneView)
        certificationItem = findViewById(R.id.certificationView)
    }

    override fun initView() {
        val user = UserSession.getInstance().user
        showPhone(user?.mobile)
        // Visibility comes from the account security switches, while the phone text is always
        // filled in above, even when the row ends up hidden.
        phoneItem?.setVisibleIf(AccountState.accountSecurity.isPhoneBindingEnabled())
        certificationItem?.setVisibleIf(AccountState.accountSecurity.isCertificationEnabled())
        // Only an explicit true counts as certified; a null certification state leaves the label
        // empty.
        certificationItem?.text = if (AccountState.certification?.certification == true ) "已认证" else ""
    }

    override fun initListener() {
        phoneItem?.setClickDebouncedDelay(350L) {
            val phone = phoneItem?.text
            // Empty text opens binding with mode 0 and any shown number with mode 1; both use
            // request code 100, which onActivityResult matches.
            if (phone.isNullOrEmpty()) {
                PhoneBindingActivity.start(this@AccountSafetyActivity, 0, 100)
            } else {
                PhoneBindingActivity.start(this@AccountSafetyActivity, 1, 100)
            }
        }
        certificationItem?.setClickDebouncedDelay(350L) {
            val intent = Intent(this@AccountSafetyActivity, CertificationActivity::class.java)
            startActivityForResult(intent, 101)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // A result without a "phone" extra keeps the current text.
            val phone = data?.getStringExtra("phone") ?: return
            showPhone(phone)
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            data ?: return
            // Without a "cert" extra the label falls back to the stored certification state
            // instead of clearing it.
            val original = (AccountState.certification?.certification ?: false)
            val certification = data.getBooleanExtra("cert", original)
            certificationItem?.text = if (certification) "已认证" else ""
        }
    }

    fun showPhone(p: String?) {
        // Text that already contains '*' is treated as masked and shown as given, as are null and
        // empty values, so an empty row stays empty.
        if (p.isNullOrEmpty() || p.contains("*")) {
            phoneItem?.text = p
            return
        }
        // Only numbers longer than 8 characters are masked, e.g. "13812345678" becomes
        // "138*****678"; shorter ones are shown in full.
        if (p.length > 8) {
            // mask the characters at indices 3..7
            val center = "*".repeat(5)
            phoneItem?.text = p.replaceRange(3 until 8, center).toString()
        } else {
            phoneItem?.text = p
        }
    }

    override fun onSettingChanged(key: String, value: Boolean) {
    }

    companion object
}
