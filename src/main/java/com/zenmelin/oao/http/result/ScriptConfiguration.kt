/*
 * Holds two Gson-mapped flags, auditNoShow and card, which stay mutable after parsing.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class ScriptConfiguration (
    @SerializedName("auditNoShow")
    var auditNoShow : Boolean,
    @SerializedName("card")
    var card : Boolean

)
