package com.zenmelin.oao.module.signin.result

import com.google.gson.annotations.SerializedName

/**
 * The sign-in reward list: the regular reward of each day, the VIP rewards paired with them by
 * index, and whether the user is a VIP.
 */
class SignInRewardResult {
    @SerializedName("items")
    var items: List<SignInRewardItem>? = null

    @SerializedName("vipItems")
    var vipItems: List<SignInRewardItem>? = null

    @SerializedName("isVip")
    var isVip: Boolean = false
}
