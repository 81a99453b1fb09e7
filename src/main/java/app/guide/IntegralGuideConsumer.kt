/*
 * Rx consumer that turns an integral-guide response into a callback flag: true on failure,
 * otherwise the negation of the returned Boolean.
 */
package app.guide

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.ProfileStorageUtil
import io.reactivex.rxjava3.functions.Consumer

class IntegralGuideConsumer<T : Any>(
    private val companion: GameGuideConfig,
    private val callback: (Boolean) -> Unit,
) : Consumer<T> {

    override fun accept(t: T) {
        @Suppress("UNCHECKED_CAST")
        val result = t as Result<Boolean>
        val show = result.data
        if (result.isSuccess) {
            with(companion) {
                show!!
                val d = result.data
                // A true result also stores need_show_integral_guide as false, and the callback
                // then receives false.
                if (d) {
                    ProfileStorageUtil.putBoolean("need_show_integral_guide", false)
                }
                callback.invoke(!show)
            }
        } else {
            callback.invoke(true)
        }
    }
}
