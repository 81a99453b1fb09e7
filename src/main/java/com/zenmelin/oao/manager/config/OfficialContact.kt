/*
 * Gson-mapped account and name strings; both stay null when their keys are absent.
 */
package com.zenmelin.oao.manager.config

import com.google.gson.annotations.SerializedName

class OfficialContact {
    @SerializedName("account")
    val account: String? = null

    @SerializedName("name")
    val name: String? = null
}
