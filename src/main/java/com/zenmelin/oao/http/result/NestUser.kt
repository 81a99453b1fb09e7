/*
 * Serializable user model that Gson fills from JSON keys named like its properties.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin makes a no-arg constructor and a key absent from the
 * JSON keeps the value given here.
 */
class NestUser(
    @SerializedName("id")var id:String = "",
    @SerializedName("sex")var sex:Int = 0,
    @SerializedName("avatar")var avatar:String? = null,
    @SerializedName("nickname")var nickname:String? = null,
    @SerializedName("head")var head:String? = null,
    @SerializedName("chatBubbleId") var chatBubbleId: String? = null
): Serializable
