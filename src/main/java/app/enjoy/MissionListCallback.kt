/*
 * Receives an untyped list load result with a success flag.
 */
package app.enjoy

interface MissionListCallback {

    fun onMissionsLoaded(success: Boolean, list: List<*>?)

}
