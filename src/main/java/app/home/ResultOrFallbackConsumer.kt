/*
 * Shows non-empty result data as a toast. Only a successful result with null or empty data runs
 * the fallback, and a failed result with no data does nothing.
 */
package app.home

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer
import app.util2.ToastUtil

class ResultOrFallbackConsumer(private val fallback: () -> Unit) : Consumer<Result<String>> {

    override fun accept(r: Result<String>) {
        if (!r.`data`.isNullOrEmpty()) {
            ToastUtil.showToastWithDuration(1, r.data!!)
        } else if (r.isSuccess()) {
            fallback()
        }
    }
}
