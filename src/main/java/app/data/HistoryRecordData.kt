/*
 * Plain record of ts, title, scriptId and a nullable users list.
 */
package app.data

import app.model3.GameUser

data class HistoryRecordData(
    val ts: Long,
    val title: String,
    val scriptId: String,
    val users: List<GameUser>?,
)
