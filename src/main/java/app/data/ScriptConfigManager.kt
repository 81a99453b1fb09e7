package app.data

import app.net.ApiClient
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.ScriptConfiguration
import ji.b_2
import li.g_2

object ScriptConfigManager {
    /**
     * Holds ScriptConfiguration(false, false) until a load succeeds; other code reads this shared
     * value directly.
     */
    var scriptConfiguration: ScriptConfiguration = ScriptConfiguration(false, false)

    fun loadScriptConfig(): b_2 {
        return ApiClient.getApiService().scripConfig()
            .subscribeOn(hj.a_2.c)
            .observeOn(hi.a_2.a())
            .subscribe(ScriptConfigSuccessConsumer, ScriptConfigErrorConsumer)
    }

    private object ScriptConfigSuccessConsumer: g_2<Result<ScriptConfiguration>> {
        override fun accept(result: Result<ScriptConfiguration>) {
            // A result that is not successful keeps the previous configuration unchanged.
            if(result.isSuccess()) {
                val data: ScriptConfiguration = result.data
                scriptConfiguration = data
            }
        }
    }

    private object ScriptConfigErrorConsumer: g_2<Throwable> {
        override fun accept(throwable: Throwable) {
            // Errors are only printed, so a failed load leaves the default in place.
            throwable.printStackTrace()
        }
    }
}
