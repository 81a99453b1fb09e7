/*
 * Receives one mission load result with success flag and message.
 */
package app.enjoy

import com.zenmelin.oao.http.result.EnjoyMission

interface MissionCallback {

    fun onMissionLoaded(success: Boolean, item: EnjoyMission?, msg: String?)

}
