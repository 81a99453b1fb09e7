/*
 * Declares lifecycle operations for a seat controller: prepare, attach, detach, activate, refresh
 * and release.
 */
package app.live.seat

interface MicSeatControl {

    fun prepareSeats()

    fun attach()

    fun detach()

    fun setActive(active: Boolean)

    fun refresh()

    fun release()
}
