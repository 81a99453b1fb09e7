/*
 * Keeps one process-wide script configuration that starts as ScriptConfiguration(false, false) and
 * is replaced only when loadScriptConfig gets a successful result. The request is subscribed on
 * the io scheduler and observed on the main thread, so the success consumer writes the field on
 * the main thread. The caller owns the returned Disposable and must dispose it.
 */
package app.data

import app.net.ApiClient
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.ScriptConfiguration
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

object ScriptConfigManager {
    var scriptConfiguration: ScriptConfiguration = ScriptConfiguration(false, false)

    fun loadScriptConfig(): Disposable {
        return ApiClient.getApiService().scripConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ScriptConfigSuccessConsumer, ScriptConfigErrorConsumer)
    }

    private object ScriptConfigSuccessConsumer: Consumer<Result<ScriptConfiguration>> {
        override fun accept(result: Result<ScriptConfiguration>) {
            // An unsuccessful result keeps the defaults or the last good configuration.
            if(result.isSuccess()) {
                val data: ScriptConfiguration = result.data
                scriptConfiguration = data
            }
        }
    }

    private object ScriptConfigErrorConsumer: Consumer<Throwable> {
        /**
         * Errors are only printed, leaving the configuration as it was.
         */
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
