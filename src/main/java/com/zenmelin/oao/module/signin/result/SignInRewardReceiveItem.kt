package com.zenmelin.oao.module.signin.result

import com.google.gson.annotations.SerializedName

/**
 * One prop granted by a sign-in claim: its meta id, type, amount and the balance after the grant.
 * vip marks the VIP reward of the claim.
 */
class SignInRewardReceiveItem {
    @SerializedName("metaId")
    var metaId: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("amount")
    var amount: Int = 0

    @SerializedName("afterAmount")
    var afterAmount: Int = 0

    @Transient
    var vip: Boolean = false

    fun markVip() {
        vip = true
    }

    fun getKey(): String? = type

    fun getValue(): Int = amount
}
