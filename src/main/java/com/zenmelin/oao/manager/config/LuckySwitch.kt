/*
 * Gson-mapped flag pair; JSON keys "left" and "right" fill common and senior.
 */
package com.zenmelin.oao.manager.config

import com.google.gson.annotations.SerializedName

data class LuckySwitch(
    @SerializedName("left") val common: Boolean,
    @SerializedName("right") val senior: Boolean
)
