/*
 * Gson request body that serializes the card number and real name under the keys cardNo and
 * realName.
 */
package com.zenmelin.oao.module.beldedor.body

import com.google.gson.annotations.SerializedName

class CertificationBody(
        @SerializedName("cardNo")
        private val cardNo: String,
        @SerializedName("realName")
        private val realName: String
)
