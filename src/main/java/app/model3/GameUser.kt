package app.model3

import com.zenmelin.oao.manager.UserSession
import com.zenmelin.wolf.common.protocol.Defined

/**
 * Equality and hash use only uid, name, avatar and headWear. Changing any of the mutable fields
 * below never changes them, so a user keeps its place in hash-based collections.
 */
class GameUser(
    val uid: String,
    val name: String,
    val avatar: String,
    val headWear: String
) {
    /**
     * Compared with the current user id on every read, so the result follows a change of logged-in
     * user.
     */
    val isSelf: Boolean
        get() = UserSession.getInstance()?.userId == uid

    /**
     * Reading this before it is set throws; fromDefinedUser sets it, but the plain constructor
     * does not.
     */
    lateinit var userStatus: Defined.LiveUserStatus
    var sex: Int = 0
    var offline: Boolean = false
    var interactable: Boolean = false
    var ready: Boolean = false
    var played: Boolean = false
    var attributes: Pair<Int, String>? = null
    var microphoneOpen: Boolean = false
    var loveDegree: Int = 0
    var note: String? = null
    var flagged: Boolean = false
    var uid2Card: Defined.Uid2Card? = null
    var vip = false
    var vipLevel = 0
    var score: Int = 0
    var badgeCount: Int = 0
    var selected: Boolean = false
    var giftId: String? = null
    var giftAmt = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameUser) return false

        if (uid != other.uid) return false
        if (name != other.name) return false
        if (avatar != other.avatar) return false
        if (headWear != other.headWear) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + headWear.hashCode()
        return result
    }

    override fun toString(): String {
        return "GameUser(uid=$uid, name=$name, avatar=$avatar, headWear=$headWear)"
    }

    /** Name of the identity card dealt to this player in the island game (kept in note, which the card rows read). */
    var idName: String?
        get() = note
        set(value) { note = value }
    /** Whether this player's identity card has been made public (kept in flagged). */
    var cardOpened: Boolean
        get() = flagged
        set(value) { flagged = value }
    /** Whether this player is muted by the room (mic banned). */
    var muted: Boolean = false

    /** Same as uid, name and userStatus, under the names the room dialogs read. */
    val userId: String get() = uid
    val nickName: String get() = name
    val status: Defined.LiveUserStatus get() = userStatus
}
