package com.zenmelin.oao.module.signin.result

import com.google.gson.annotations.SerializedName

/**
 * One prop granted by a sign-in claim.
 */
class SignInRewardReceiveItem {
    @SerializedName("metaId")
    var metaId: String? = null
}
