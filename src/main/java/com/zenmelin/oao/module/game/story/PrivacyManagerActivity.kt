/*
 * Privacy settings screen with three switches. The location-hiding switch is backed by a per-user
 * flag in prefsSecond. Turning it on goes through the presenter, and the flag is stored only once
 * onChatMuted reports success; turning it off stores false at once. The no-discover and
 * close-recommend switches start from flags in prefs and are refreshed by the presenter through
 * onChatOpened. Their toggles go to the presenter, and failures are shown as toasts by
 * onChatMessage.
 */
package com.zenmelin.oao.module.game.story

import app.base2.LifecycleView
import app.callback.ChatCallback
import app.callback.UserScriptCallback
import app.login.LoginPresenter
import app.setting.SettingSwitchType
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.UserSession
import com.torreria.uix.UISimpleItemLayout

class PrivacyManagerActivity : TitleBarMVPActivity<LifecycleView>(), ChatCallback {

    companion object {

        /**
         * Appended to the current user id to build the per-user storage key, so user id 42 gives
         * the key "42_loc_hide".
         */
        const val LOCATION_HIDE = "_loc_hide"

    }

    private var locationView: UISimpleItemLayout? = null
    private var noDiscoverView: UISimpleItemLayout? = null
    private var closeRecommendView: UISimpleItemLayout? = null

    override fun createPresenter(): LifecycleView {
        return LoginPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy_manager
    }

    /**
     * A switch is updated only when opened is true: the matching switch takes the checked value,
     * and any other type is ignored.
     */
    override fun onChatOpened(opened: Boolean, checked: Boolean, type: SettingSwitchType) {
        if (opened) {
            when (type) {
                SettingSwitchType.NoDiscover -> noDiscoverView?.checked = checked
                SettingSwitchType.CloseRecommend -> closeRecommendView?.checked = checked
                else -> {
                }
            }
        }
    }

    override fun onChatMuted(message: String, muted: Boolean) {
        if (muted) {
            val uid = UserSession.getInstance().userId
            ProfileStorageUtil.prefsSecond.putBoolean("${uid}${LOCATION_HIDE}",true)
        } else {
            // On failure the switch is flipped back silently, which undoes the user's toggle
            // without firing the listener and sending another request. The toast falls back to a
            // fixed retry message when message is empty.
            locationView?.setCheckedSilently(!(locationView?.checked ?: false))
            showToast(if (message.isNullOrEmpty()) "请求失败，请稍候重试！" else message)
        }
    }

    override fun initData() {
        locationView = findViewById<UISimpleItemLayout>(R.id.locationView)
        noDiscoverView = findViewById<UISimpleItemLayout>(R.id.noDiscoverView)
        closeRecommendView = findViewById<UISimpleItemLayout>(R.id.closeRecommendView)
        // These two flags use fixed keys with no user id, unlike the location key.
        closeRecommendView?.checked = ProfileStorageUtil.prefs.getBoolean("close_recommendView_flag",false)
        noDiscoverView?.checked = ProfileStorageUtil.prefs.getBoolean("no_discover_flag",false)

    }

    /**
     * Depends on initData having found locationView first, otherwise the ?. call skips it. The two
     * onScriptLoaded calls ask the presenter for the current values, which come back in
     * onChatOpened.
     */
    override fun initView() {
              // 从profileStorageUtil中读取是否隐藏位置的布尔值
        locationView?.setCheckedSilently(ProfileStorageUtil.prefsSecond.getBoolean("${UserSession.getInstance().userId}${LOCATION_HIDE}",false))
        (getPresenter() as UserScriptCallback?)?.onScriptLoaded(SettingSwitchType.NoDiscover)
        (getPresenter() as UserScriptCallback?)?.onScriptLoaded(SettingSwitchType.CloseRecommend)
    }

    override fun initListener() {
        locationView?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked ) {
              // try to hide location
                (getPresenter() as UserScriptCallback?)?.onScriptReset()
            }else {
                 // try to show location
                ProfileStorageUtil.prefsSecond.putBoolean("${UserSession.getInstance().userId}${LOCATION_HIDE}",false)
            }
        }

        noDiscoverView?.setOnCheckedChangeListener { s, isChecked ->
            (getPresenter() as UserScriptCallback?)?.onScriptToggled(isChecked, SettingSwitchType.NoDiscover)
        }

        closeRecommendView?.setOnCheckedChangeListener { s, isChecked ->

            (getPresenter() as UserScriptCallback?)?.onScriptToggled(isChecked, SettingSwitchType.CloseRecommend)
        }
    }

    override fun onChatMessage(success: Boolean, type: SettingSwitchType, message: String) {
        if (!success) {
            if (message != null) {
                showToast(message)
            }
        }
    }
}
