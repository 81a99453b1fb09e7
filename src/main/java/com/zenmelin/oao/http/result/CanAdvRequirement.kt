/*
 * Two Gson-parsed flags saying whether image ads and text ads are allowed.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class CanAdvRequirement(
    @SerializedName("imgAllow")
    val imgAllow: Boolean,
    /**文字广告*/
    @SerializedName("txtAllow")
    val txtAllow: Boolean
)
