/*
 * Queries and updates setting switches on the server, and mirrors successful values for two switch
 * types into local preferences. Each call returns the API observable with a doOnNext step added.
 * The local write therefore happens only after a caller subscribes and a successful result
 * arrives.
 */
package app.setting

import app.net.ApiClient
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.ProfileStorageUtil
import io.reactivex.rxjava3.core.Observable

object SettingSwitchRepo {

    /**
     * Only NoDiscover and CloseRecommend have a local key; every other type is ignored.
     */
    private fun saveLocal(value: Boolean, type: SettingSwitchType) {
        when(type) {
            SettingSwitchType.NoDiscover -> {
                ProfileStorageUtil.prefs.putBoolean("no_discover_flag", value)
            }
            SettingSwitchType.CloseRecommend -> {
                ProfileStorageUtil.prefs.putBoolean("close_recommendView_flag", value)
            }
            else -> {}
        }
        return
    }

    fun querySwitch(type: SettingSwitchType) : Observable<Result<Boolean>> {
        return ApiClient.getApiService().querySettingSwitchStatus(type.code).doOnNext { result ->
            if (result.isSuccess()) {
                // On success the data must be non-null; a null value throws inside doOnNext and
                // reaches the subscriber as an error.
                saveLocal(result.data!!, type)
            }
        }
    }

    fun updateSwitch(isChecked: Boolean, type: SettingSwitchType) : Observable<Result<Any>> {
        return ApiClient.getApiService().settingSwitchStatus(isChecked, type.code).doOnNext {
            if (it.isSuccess()) {
                // Stores the value that was requested, not a value read from the response.
                saveLocal(isChecked, type)
            }
        }
    }


}
