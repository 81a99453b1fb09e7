/*
 * Gson request body carrying the old and new lanlavo passwords for a change.
 */
package com.zenmelin.oao.module.lanlavo.body

import com.google.gson.annotations.SerializedName

class ModifyPasswordBody(
    @SerializedName("oldPwd")
    private val oldPwd: String,
    @SerializedName("newPwd")
    private val newPwd: String
)
