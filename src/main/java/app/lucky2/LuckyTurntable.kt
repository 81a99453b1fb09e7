/*
 * Defines the contract for a lucky-draw turntable view. Callers configure it with a draw status, a
 * style resource map, pointer drawables and lucky-value colors, and drive the wheel with
 * startSpin, stopSpin and reset. Draw outcomes arrive through showLotteryResult, and the start and
 * end of a draw are reported through two registered callbacks.
 */
package app.lucky2

import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.module.lucky.data.LuckyDrawItem
import lucky.draw.LuckyDrawStatus

interface LuckyTurntable {
    fun setLuckyDrawConfig(status: LuckyDrawStatus?)

    /**
     * Either list may be null.
     */
    fun showLotteryResult(loots: List<ServerLoot>?, indexList: List<Int>?)

    fun startSpin()

    fun stopSpin()

    fun reset()



    fun setStyleResMap(styleResMap: Map<String, String>)
    fun setPointerCenterDrawable(res: Int)
    fun setPointerTopDrawable(res: Int)


    fun setLuckyValueStartColor(color: Int)
    fun setLuckyValueCloseColor(color: Int)

    fun setLuckyValue(value: Int)

    fun setOnLotteryStartListener(listener: Function0<Unit>)
    fun setOnLotteryEndListener(listener: Function3<List<Int>, List<ServerLoot>, LuckyDrawItem?, Unit>)
}
