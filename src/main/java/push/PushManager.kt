/*
 * Keeps process-wide push state: the agent, the registration status and the device token, which
 * RegisterCallback fills in. Alias deletion only proceeds after that callback has reported a
 * successful registration.
 */
package push

import android.annotation.SuppressLint
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback

object PushManager {

    @SuppressLint("StaticFieldLeak")
    @JvmField
    var pushAgent: PushAgent? = null
    val callback = RegisterCallback()
    var logEnabled = false
    var registered = false
    @JvmField
    var deviceToken: String? = null

    @JvmStatic
    fun deleteAlias(alias: String) {
        log("push service delete alias with uid:$alias start")
        // registered becomes true only in RegisterCallback.onSuccess, so calls made before that
        // return early.
        if (!registered) {
            log("push service delete alias with uid:$alias failed register unable")
            return
        }
        // A null pushAgent skips the request without any report; the alias is removed under the
        // type uid.
        pushAgent?.deleteAlias(alias, "uid") { success, _ ->
            if (logEnabled) {
                log("push service delete alias with uid:$alias ${if (success) "success" else "failed"}")
            }
        }
    }

    @JvmStatic
    fun log(format: String?, vararg args: Any?) {
        if (logEnabled && format != null && args.isNotEmpty()) {
            String.format(format, args)
        }
    }

    class RegisterCallback : UPushRegisterCallback {

        override fun onSuccess(deviceToken: String) {
            log("push service register success , token:$deviceToken")
            registered = true
            // Qualified because the parameter shadows the property; a later failure clears
            // registered but keeps this token.
            PushManager.deviceToken = deviceToken
        }

        override fun onFailure(errCode: String, errDesc: String) {
            log("push service register failed , code:$errCode message:$errDesc")
            registered = false
        }
    }

}
