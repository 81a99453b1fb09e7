/*
 * Holder class that groups two Gson models and has no members of its own. Result describes one red
 * pocket, and its fromUser and toUser are parsed with the nested User model. Callers refer to them
 * as RedPocketResponse.Result and RedPocketResponse.User.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class RedPocketResponse {
    /**
     * All eleven properties are nullable with null defaults, so Kotlin adds a no-arg constructor
     * and Gson leaves any key missing from the JSON as null.
     */
    data class  Result(
        @SerializedName("bless")
        var bless: String? = null,
        @SerializedName("coin")
        var coin: Int? = null,
        @SerializedName("createTime")
        var createTime: Long? = null,
        @SerializedName("expireTime")
        var expireTime: Long? = null,
        @SerializedName("fromUid")
        var fromUid: String? = null,
        @SerializedName("fromUser")
        var fromUser: User? = null,
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("money")
        var money: String? = null,
        @SerializedName("state")
        var state: Int? = null,
        @SerializedName("toUid")
        var toUid: String? = null,
        @SerializedName("toUser")
        var toUser: User? = null
    ) {
        /**
         * Nested users print through User.toString, so their fields appear inline.
         */
        override fun toString(): String {
            return "Result(bless=$bless, coin=$coin, createTime=$createTime, expireTime=$expireTime, fromUid=$fromUid, fromUser=$fromUser, id=$id, money=$money, state=$state, toUid=$toUid, toUser=$toUser)"
        }
    }

    /**
     * Unlike Result, avatar, id and nickname have no defaults and are non-null types.
     */
    data class User(
        @SerializedName("avatar")
        val avatar: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("nickname")
        val nickname: String,
        @SerializedName("sex")
        val sex: Int? =2
    ){
        override fun toString(): String {
            return "User(avatar=$avatar, id=$id, nickname=$nickname, sex=$sex)"
        }
    }
}
