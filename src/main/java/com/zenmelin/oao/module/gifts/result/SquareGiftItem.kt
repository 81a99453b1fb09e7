/*
 * A gift with a count in a square gift list, from which charm, guardian and price totals are
 * derived.
 */
package com.zenmelin.oao.module.gifts.result

import com.google.gson.annotations.SerializedName

class SquareGiftItem {
    @SerializedName("giftMeta") var giftMeta: PostGiftResp? = null
    @SerializedName("num") var num: Int = 0

    fun charmText(): String {
        // Charm is multiplied by num, with a null value counted as zero; only a positive total
        // gets the plus sign, e.g. charm 5 and num 3 give 魅力+15.
        val charm = (giftMeta?.charm ?: 0) * num
        return StringBuilder(if (charm > 0) "魅力+" else "魅力").append(charm).toString()
    }

    fun guardianText(): String {
        val guardian = (giftMeta?.guardian ?: 0) * num
        return StringBuilder(if (guardian > 0) "守护值+" else "守护值").append(guardian).toString()
    }

    fun totalPrice(): Int {
        // Uses the number after the colon in a two-part price, and 0 otherwise; e.g. a price of
        // "x:20" with num 3 gives 60.
        val pc = if (giftMeta != null && !giftMeta!!.price.isNullOrEmpty()) {
            val token = giftMeta!!.price
            // trailing empty parts are dropped, as with java.lang.String.split
            val split = token!!.split(":").dropLastWhile { it.isEmpty() }
            if (split.size == 2) split[1].toInt() else 0
        } else 0
        return num * pc
    }
}
