/*
 * Unwraps a LuckySwitch result. On failure it returns both switches false instead of an error, so
 * the stream continues.
 */
package app.server

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.config.LuckySwitch
import io.reactivex.rxjava3.functions.Function

object LuckySwitchMapper : Function<Result<LuckySwitch>, LuckySwitch> {

    override fun apply(result: Result<LuckySwitch>) : LuckySwitch {
        return if (result.isSuccess()) {
            result.data
        } else {
            LuckySwitch(false, false)
        }
    }
}
