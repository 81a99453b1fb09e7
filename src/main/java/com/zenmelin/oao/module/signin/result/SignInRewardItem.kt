package com.zenmelin.oao.module.signin.result

import com.google.gson.annotations.SerializedName

/**
 * One day of the sign-in rewards: the prop it gives, whether the day is reached (finished) and
 * whether its reward was taken. grandPrize is set by the dialog (day 7), not sent by the server.
 */
class SignInRewardItem {
    @SerializedName("day")
    var day: Int = 0

    @SerializedName("metaId")
    var metaId: String? = null

    @SerializedName("finished")
    var finished: Boolean = false

    @SerializedName("received")
    var received: Boolean = false

    @Transient
    var grandPrize: Boolean = false
}
