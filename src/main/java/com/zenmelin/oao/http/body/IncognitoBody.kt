/*
 * Gson body holding a nullable on flag and a target uid.
 */
package com.zenmelin.oao.http.body

import com.google.gson.annotations.SerializedName

class IncognitoBody(@SerializedName("on") private var on: Boolean?,
                    @SerializedName("toUid") private var toUid: String?)
