/*
 * Describes the perks tied to one VIP level, as decoded from JSON: several item ids, a gift and a
 * sign-in bonus. Every field except level is nullable, so a level can lack any perk. equals and
 * hashCode walk all nine fields in the same order. Gift equality rests on GiftMeta's own equals.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class VipConfigItem(
        @SerializedName("level")
        val level: Int,
        @SerializedName("chatBubbleId")
        val chatBubbleId: String?,
        @SerializedName("enterSpId")
        val enterSpId: String?,
        @SerializedName("gift")
        val gift: GiftMeta?,
        @SerializedName("liveBubbleId")
        val liveBubbleId: String?,
        @SerializedName("decorId")
        val decorId: String?,
        @SerializedName("signInBonus")
        val signInBonus: Int?,
        @SerializedName("writingPaperId")
        val writingPaperId: String?,
        @SerializedName("inviteCardId")
        val inviteCardId: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VipConfigItem) return false

        if (level != other.level) return false
        if (chatBubbleId != other.chatBubbleId) return false
        if (enterSpId != other.enterSpId) return false
        if (gift != other.gift) return false
        if (liveBubbleId != other.liveBubbleId) return false
        if (decorId != other.decorId) return false
        // signInBonus is a boxed Int?, so != compares values, not references.
        if (signInBonus != other.signInBonus) return false
        if (writingPaperId != other.writingPaperId) return false
        if (inviteCardId != other.inviteCardId) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 with 32-bit wrap-around. With only level set, the result is
        // level times 31^8, wrapped to 32 bits.
        var result = level
        result = 31 * result + (chatBubbleId?.hashCode() ?: 0)
        result = 31 * result + (enterSpId?.hashCode() ?: 0)
        result = 31 * result + (gift?.hashCode() ?: 0)
        result = 31 * result + (liveBubbleId?.hashCode() ?: 0)
        result = 31 * result + (decorId?.hashCode() ?: 0)
        result = 31 * result + (signInBonus?.hashCode() ?: 0)
        result = 31 * result + (writingPaperId?.hashCode() ?: 0)
        result = 31 * result + (inviteCardId?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all nine fields, with gift shown through its own toString.
     */
    override fun toString(): String {
        return "VipConfigItem(level=$level, chatBubbleId=$chatBubbleId, enterSpId=$enterSpId, gift=$gift, liveBubbleId=$liveBubbleId, decorId=$decorId, signInBonus=$signInBonus, writingPaperId=$writingPaperId, inviteCardId=$inviteCardId)"
    }

}
