/*
 * Declares the LifecycleView contract for user script settings. It has callbacks for updates,
 * saves, clears, resets, loads, error codes, toggles and enabling, plus queryUserScriptSetting,
 * which asks for the current setting.
 */
package app.callback

import app.base2.LifecycleView
import app.setting.SettingSwitchType

interface UserScriptCallback : LifecycleView {

    fun onScriptUpdated(key: String?, value: String?)
    fun onScriptSaved(key: String?, value: String?, payload: String?)
    fun onScriptCleared()
    fun onScriptReset()
    // 查询脚本设置
    fun queryUserScriptSetting()
    fun onScriptLoaded(attr: SettingSwitchType)
    fun onScriptError(code: String)
    fun onScriptToggled(open: Boolean, action: SettingSwitchType)
    fun onScriptEnabled(open: Boolean)
}
