/*
 * Gson-mapped Prop subtype that adds two optional private strings read from the "fileUrl" and
 * "title" keys.
 */
package com.zenmelin.oao.module.payment.data

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.basic.bean.Prop

class PRPropEx(
    @SerializedName("fileUrl")
    private val fileUrl: String? = null,
    @SerializedName("title")
    private val title: String? = null
): Prop() {
}
