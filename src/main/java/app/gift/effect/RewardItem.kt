/*
 * A gift notice with sender, receiver, gift metaId, type, message and mutable counts. Each item
 * lasts 4 seconds. shownNum holds the running total that the adapter displays.
 */
package app.gift.effect

import com.zenmelin.oao.data.SimpleUser

class RewardItem(
    val fromUser: SimpleUser,
    val toUser: SimpleUser,
    override val metaId: String,
    val type: Int,
    val message: String?,
    override var num: Int,
    override var coinCount: Int,
    override var charmCount: Int,
) : Cloneable, EffectItem {
    var shownNum: Int = 0

    override var sortKey: Long = 0L

    /**
     * Returns the sender's id, not a display name.
     */
    override val fromName get() = fromUser.id

    override val durationMs: Long
        get() = 4_000L

    override fun reset() {}
    /**
     * Object.clone makes a shallow copy, so both items share the same SimpleUser objects.
     */
    public override fun clone(): Any {
        return super.clone()
    }


    override fun compareTo(other: EffectItem): Int {
        return this.sortKey.compareTo(other.sortKey)
    }
}
