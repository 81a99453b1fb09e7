/*
 * Carries the room and share details that the share and invite flows read.
 */
package share

/**
 * Only roomNo and pwd are constructor properties, so equals, hashCode, toString and copy ignore
 * the var fields below, and a copy starts with their defaults.
 */
data class ShareRoomData(
    val roomNo: String? = null,
    val pwd: String? = null
) {
    var gameType: Int = 0
    var oaoType: Int = 0
    var scriptId: String = ""
    var shareTitle: String = ""
    var shareContent: String = ""
    var shareUrl: String = ""
    var shareImage: String = ""
    var scriptScore = 0
    var reason = ""
    var weddingId: String = ""
    var btnLabel: String = "分享"

    constructor(roomNo: String?) : this(roomNo, null)
}
