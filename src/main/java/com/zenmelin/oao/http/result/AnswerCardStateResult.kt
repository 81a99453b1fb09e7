/*
 * Holds a parsed answer-card status: the purchased game id, whether it was already answered, and a
 * purchase flag.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

/**
 * hasPurchase sits in the class body, so the data-class equals, hashCode, toString and copy ignore
 * it.
 */
data class AnswerCardStateResult(
    @SerializedName("buyGameId")
    var buyGameId: Int,
    /** 是否已答题 */
    @SerializedName("played")
    val played: Boolean
) {
    /** 是否已购买：0 未购买 */
    @SerializedName("hasPurchase")
    var hasPurchase: Int = 0
}
