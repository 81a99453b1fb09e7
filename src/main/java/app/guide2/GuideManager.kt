/*
 * Holds at most one current overlay helper. dismissCurrent detaches it and clears the reference,
 * and does nothing when none is set.
 */
package app.guide2

object GuideManager {
    var current: GuideOverlayHelper? = null

    @JvmStatic
    fun dismissCurrent() {
        current?.detach()
        current = null
    }
}
