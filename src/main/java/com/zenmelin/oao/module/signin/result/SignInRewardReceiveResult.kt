package com.zenmelin.oao.module.signin.result

import com.google.gson.annotations.SerializedName

/**
 * The answer to a sign-in claim: the regular rewards and the VIP rewards granted.
 */
class SignInRewardReceiveResult {
    @SerializedName("reward")
    var reward: List<SignInRewardReceiveItem>? = null

    @SerializedName("vipReward")
    var vipReward: List<SignInRewardReceiveItem>? = null
}
