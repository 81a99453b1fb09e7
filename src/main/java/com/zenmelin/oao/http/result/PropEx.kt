/*
 * Adds to Prop an id that Gson fills from the JSON key id.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.basic.bean.Prop

class PropEx(
    @SerializedName("id")
    val id: String?,
) : Prop()
