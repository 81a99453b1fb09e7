/*
 * Declares BaseView callbacks for a setting update: on acceptance they receive the disturb flag,
 * an optional UserScriptSetting and a mode; on rejection they receive the flag and mode.
 */
package app.callback

import app.base2.BaseView
import com.zenmelin.oao.http.result.UserScriptSetting

interface SettingUpdateCallback : BaseView {
    fun onSettingUpdated(disturb: Boolean, message: UserScriptSetting?, mode: String?)
    fun onSettingRejected(disturb: Boolean, mode: String?)
}
