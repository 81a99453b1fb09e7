/*
 * Shows four notification switches and the system push permission. Each switch starts from a
 * stored flag that defaults to true. On change, it writes the same key back, then reports the new
 * value with a SettingSwitchType to the LoginPresenter from createPresenter. The push row is
 * re-read on every onResume, so returning from system settings refreshes its hint.
 */
package com.zenmelin.oao.module.main

import app.callback.ExtraCallback
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.areNotificationsEnabled
import com.torreria.uix.UISimpleItemLayout
import app.dialog2.ActionClickListener
import app.dialog2.DismissClickListener
import app.base2.LifecycleView
import app.login.LoginPresenter
import app.common.res.ResourceHelper
import app.setting.SettingSwitchType

class NotificationSettingsActivity : TitleBarMVPActivity<LifecycleView>(), ExtraCallback {

  private var chatNotifyItem: UISimpleItemLayout? = null
  private var dynamicNotifyItem: UISimpleItemLayout? = null
  private var pushNotifyItem: UISimpleItemLayout? = null
  private var dynamicInteractNotifyItem: UISimpleItemLayout? = null
  private var liveRoomNotifyItem: UISimpleItemLayout? = null

  override fun initData() {
    chatNotifyItem = findViewById(R.id.chatNotifyView)
    dynamicNotifyItem = findViewById(R.id.dynamicNotifyView)
    pushNotifyItem = findViewById(R.id.pushNotifyView)
    dynamicInteractNotifyItem = findViewById(R.id.dynamicInteractNotifyView)
    liveRoomNotifyItem = findViewById(R.id.liveRoomNotifyView)
    // These keys must match the ones written in initListener, or a switch will not show its saved
    // state.
    chatNotifyItem?.checked = ProfileStorageUtil.prefs.getBoolean("chat_message_flag", true)
    dynamicNotifyItem?.checked = ProfileStorageUtil.prefs.getBoolean("dynamic_message_flag", true)
    liveRoomNotifyItem?.checked = ProfileStorageUtil.prefs.getBoolean("live_room_notify_flag", true)
    dynamicInteractNotifyItem?.checked = ProfileStorageUtil.prefs.getBoolean("dynamic_interact_notify_flag", true)
  }

  override fun getLayoutId() = R.layout.activity_notification_settings

  /**
   * initListener casts getPresenter() back to LoginPresenter. If this returned another type, every
   * switch change would only be saved locally.
   */
  override fun createPresenter(): LifecycleView = LoginPresenter(this)


  override fun onResume() {
    super.onResume()
    if (areNotificationsEnabled(this)) {
      pushNotifyItem?.hint = "已打开"
    } else {
      pushNotifyItem?.hint = "已关闭"
      // The click handler is attached only while notifications are off. It checks again when
      // tapped, so no dialog appears if permission was granted since this resume.
      pushNotifyItem?.setClickDebouncedDelay(100L) {
        if (!areNotificationsEnabled(this)) {
          DialogUtils.createAlertDialog(this, false,
            "\"${ResourceHelper.resources.getString(ResourceHelper.getStringId("app_name"))}\"想给您发送通知",
            "\"通知\"可能包括提醒、声音和图标标记。这些可以在\"设置\"中配置\"。",
            "允许", "不允许",
            ActionClickListener(this, 6), DismissClickListener(16))
        }
      }
    }

  }

  override fun initView() {

  }

  override fun initListener() {
    // Each listener saves first and then notifies the presenter, so the stored flag is updated
    // even when the presenter cast fails.
    chatNotifyItem?.setOnCheckedChangeListener { view, check ->
      ProfileStorageUtil.prefs.putBoolean("chat_message_flag", check)
      (getPresenter() as? LoginPresenter)?.onScriptToggled(check, SettingSwitchType.ChatMsg)
    }
    dynamicNotifyItem?.setOnCheckedChangeListener { view, check ->
      ProfileStorageUtil.prefs.putBoolean("dynamic_message_flag", check)
      (getPresenter() as? LoginPresenter)?.onScriptToggled(check, SettingSwitchType.DynamicMessage)
    }
    dynamicInteractNotifyItem?.setOnCheckedChangeListener { view, check ->
      ProfileStorageUtil.prefs.putBoolean("dynamic_interact_notify_flag", check)
      (getPresenter() as? LoginPresenter)?.onScriptToggled(check, SettingSwitchType.DynamicInteractNotify)
    }
    liveRoomNotifyItem?.setOnCheckedChangeListener { view, check ->
      ProfileStorageUtil.prefs.putBoolean("live_room_notify_flag", check)
      (getPresenter() as? LoginPresenter)?.onScriptToggled(check, SettingSwitchType.LiveRoomNotify)
    }
  }

  companion object
}
