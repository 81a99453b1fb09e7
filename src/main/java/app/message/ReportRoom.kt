package app.message

import java.io.Serializable

/**
 * 房间举报类
 */
data class ReportRoom(val isOwner: Boolean, val roomNo: String, val gameType: Int, val numType: Int, val mediaType: Int = 1) : Serializable
