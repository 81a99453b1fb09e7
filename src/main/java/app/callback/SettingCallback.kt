/*
 * Declares three callbacks that each report a setting type and its enabled flag: on change, on
 * save and on failure.
 */
package app.callback

interface SettingCallback {
    fun onSettingChanged(type: String, enabled: Boolean)
    fun onSettingSaved(type: String, enabled: Boolean)
    fun onSettingFailed(type: String, enabled: Boolean)
}
