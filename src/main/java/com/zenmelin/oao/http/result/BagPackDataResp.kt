/*
 * Gson fills the backpack response, which holds coin balances and a list of items, by reflection.
 * The setters are private, so other code can only read the values. PropItemResp describes each
 * item, and the outer toString prints every item through the inner toString.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

/**
 * 背包信息
 */
class BagPackDataResp {

    /**
     * Private and read only by toString.
     */
    @SerializedName("uid")
    private var uid: String? = null

    @SerializedName("oaoCoin")
    var coin = 0
        private set

    @SerializedName("charmCoin")
    var charmCoin = 0
        private set

    @SerializedName("items")
    var items: List<PropItemResp>? = null
        private set

    /**
     * 道具信息
     */
    class PropItemResp {

        @SerializedName("metaId")
        var metaId: String = ""
            private set

        @SerializedName("type")
        var type: String = ""
            private set

        @SerializedName("amount")//数量
        var amount = 0
            private set

        /**
         * Gson builds this class through its no-arg constructor, so -1 stays here when the key is
         * absent; expT works the same way.
         */
        @SerializedName("validT")
        var validT = -1L
            private set

        @SerializedName("expT")
        var expT = -1L
            private set

        @SerializedName("inUse")
        var inUse = false
            private set

        @SerializedName("name")
        var name: String? = null
            private set

        @SerializedName("desc")
        var desc: String? = null
            private set

        @SerializedName("icon")
        var icon: String? = null
            private set

        /**
         * Private with no getter, so it shows up only in toString.
         */
        @SerializedName("fileUrl")
        private var fileUrl: String? = null

        /**
         * Stays true when the JSON has no canUse key.
         */
        @SerializedName("canUse")
        var canUse: Boolean = true
            private set

        /**
         * Appends the fields in order through a StringBuilder; validT is not included.
         */
        override fun toString(): String {
            val sb = StringBuilder()
            sb.run {
                append("PropItemResp(metaId=")
                append(metaId)
                append(", type=")
                append(type)
                append(", amount=")
                append(amount)
                append(", expT=")
                append(expT)
                append(", inUse=")
                append(inUse)
                append(", name=")
                append(name)
                append(", desc=")
                append(desc)
                append(", icon=")
                append(icon)
                append(", fileUrl=")
                append(fileUrl)
                append(", canUse=")
                append(canUse)
                append(")")
            }
            return sb.toString()
        }
    }

    /**
     * items prints as null or as a list of PropItemResp.toString results; charmCoin is not
     * included.
     */
    override fun toString(): String {
        return "BagPackResp(uid=$uid, coin=$coin, items=$items)"
    }
}
