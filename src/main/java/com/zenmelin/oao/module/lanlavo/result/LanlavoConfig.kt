/*
 * Gson-mapped lanlavo settings: nightOffTs in seconds plus the open and teeSwitch flags, all
 * nullable and defaulting to null.
 */
package com.zenmelin.oao.module.lanlavo.result

import com.google.gson.annotations.SerializedName

data class LanlavoConfig(
    @SerializedName("nightOffTs")
    var nightOffTs: Int? = null,
    @SerializedName("open")
    var open: Boolean? = null,
    @SerializedName("teeSwitch")
    var teeSwitch: Boolean? = null
)
