/*
 * Gson-mapped membership product that ChargeMemberListAdapter binds and that the reward button
 * turns into a PayRequest.
 */
package com.zenmelin.oao.module.member

import com.google.gson.annotations.SerializedName

data class MemberPaymentItem(
    @SerializedName("productId") val productId: String,
    @SerializedName("productName") val productName: String?,
    @SerializedName("productDesc") private val productDesc: String?,
    @SerializedName("buyNum") private val buyNum: Int,
    @SerializedName("price") val price: Float,
    @SerializedName("tag") val tag: String?,
    @SerializedName("originPrice") val originPrice: Float?,
    @SerializedName("salesCont") val salesCont: String?
)
