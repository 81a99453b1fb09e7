/*
 * Shows a toggle for the user's script comment setting, asks the presenter for the stored value
 * when the view is built, and sends the toggle state back when the screen stops. onSettingUpdated
 * fills the toggle and marks the setting as loaded. onStop writes back only after that, so a
 * default toggle state never overwrites a value that was never fetched.
 */
package com.zenmelin.oao.module.main

import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.UserScriptSetting
import com.torreria.uix.UISimpleItemLayout
import app.callback.SettingUpdateCallback
import app.callback.UserScriptCallback
import app.base2.LifecycleView
import app.login.LoginPresenter

class ScriptManagerActivity : TitleBarMVPActivity<LoginPresenter>(), SettingUpdateCallback {

    companion object {
    }

    private var commentView: UISimpleItemLayout? = null

    /**
     * Stays false until a successful result arrives in onSettingUpdated, and gates the write in
     * onStop.
     */
    private var settingLoaded = false

    override fun initData() {
        commentView = findViewById(R.id.commentView)
    }

    override fun getLayoutId(): Int = R.layout.layout_upload_script_manager

    override fun initView() {
        val p: UserScriptCallback? = getPresenter()
        p?.queryUserScriptSetting()
    }

    override fun onSettingUpdated(
        enabled: Boolean,
        setting: UserScriptSetting?,
        message: String?
    ) {
        if (enabled && setting != null) {
            // A null openComment leaves the toggle off.
            commentView?.checked = (setting.openComment == true)
            settingLoaded = true
        } else {
            // A null or empty message falls back to a fixed failure text.
            showToast(if (message.isNullOrEmpty()) "获取失败" else message)
        }
    }

    override fun onSettingRejected(enabled: Boolean, message: String?) {
    }

    override fun createPresenter(): LoginPresenter? = LoginPresenter(this)

    override fun initListener() {
    }

    override fun onStop() {
        val enabled = commentView?.checked == true
        val p: UserScriptCallback? = getPresenter()
        if (settingLoaded) {
            p?.onScriptEnabled(enabled)
        }
        super.onStop()
    }
}
