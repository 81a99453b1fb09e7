/*
 * Carries two Gson-parsed account flags: whether real-name certification is done and whether a
 * mobile number is bound.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class AccountSecurity(
    /**实名认证*/
    @SerializedName("certStatus")
    val certStatus: Boolean,
    /**绑定手机号*/
    @SerializedName("mobileValidate")
    val mobileValidate: Boolean
)
