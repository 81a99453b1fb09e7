/*
 * Gson model for a banner whose image URL and text come from the JSON keys imgurl and info, and
 * stay null when a key is absent.
 */
package com.zenmelin.oao.module.payment.data

import com.google.gson.annotations.SerializedName

data class PaymentBannerInfo(
        @SerializedName("imgurl")
        private var imgUrl: String? = null,
        @SerializedName("info")
        private var info: String? = null,
)
