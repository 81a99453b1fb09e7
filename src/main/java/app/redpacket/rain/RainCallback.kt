/*
 * Callbacks for a rain's ticks, each carrying a time value, and for its start, stop and reset.
 */
package app.redpacket.rain

interface RainCallback {

    fun onTick(time: Int)

    fun onStart()

    fun onStop()

    fun onReset()
}
