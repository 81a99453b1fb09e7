/*
 * Gson request body carrying a lanlavo on or off flag with its password.
 */
package com.zenmelin.oao.module.lanlavo.body

import com.google.gson.annotations.SerializedName

class LanlavoOnBody(
    @SerializedName("on")
    private val on: Boolean,
    @SerializedName("pwd")
    private val password: String
)
