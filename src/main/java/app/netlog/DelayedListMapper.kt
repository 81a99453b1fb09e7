package app.netlog

import ii.r_2
import li.Function
import java.util.concurrent.TimeUnit

/**
 * 延时
 */
object DelayedListMapper : Function<List<String>, r_2<List<String>>> {
    /**
     * Each list is passed on only after a fixed 200 ms delay.
     */
    override fun apply(t: List<String>): r_2<List<String>> {
        return r_2.just(t).delay(200, TimeUnit.MILLISECONDS)
    }
}
