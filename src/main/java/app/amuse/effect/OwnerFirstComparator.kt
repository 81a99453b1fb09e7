/*
 * Orders GameUser values so that room owners sort before everyone else.
 */
package app.amuse.effect

import app.model3.GameUser
import com.zenmelin.wolf.common.protocol.Defined

/**
 * 按用户状态排序，房主排在最前
 */
class OwnerFirstComparator : Comparator<GameUser> {

    override fun compare(o1: GameUser, o2: GameUser) : Int {
        // Owners map to -1 and all others to 0, so two owners or two non-owners compare equal, and
        // a stable sort keeps their input order.
        val s1 = if (o1.userStatus == Defined.LiveUserStatus.OWNER) -1 else 0
        val s2 = if (o2.userStatus == Defined.LiveUserStatus.OWNER) -1 else 0
        return compareValues(s1, s2)
    }
}
