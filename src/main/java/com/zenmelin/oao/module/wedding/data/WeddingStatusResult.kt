/*
 * Gson model of a user's wedding status: a proposal, an integer cpStatus that is 0 when absent,
 * the ring and an optional couple record. Every public property has a private setter, so callers
 * only read parsed values.
 */
package com.zenmelin.oao.module.wedding.data

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.http.result.LoversPropInfo
import com.zenmelin.oao.http.result.LoversResp
import com.zenmelin.oao.http.result.NestUser

class WeddingStatusResult {
    @SerializedName("propose")
    var propose: LoversResp.Express? = null
        private set
    @SerializedName("cpStatus")
    var cpStatus = 0
        private set
    /**
     * The JSON key ring lands in loversProp, both here and in CoupleInfo.
     */
    @SerializedName("ring")
    var loversProp: LoversPropInfo? = null
        private set
    @SerializedName("cpInfo")
    var cpInfo: CoupleInfo? = null
        private set

    class CoupleInfo {

        @SerializedName("user1")
        var user1: NestUser? = null
            private set

        @SerializedName("user2")
        var user2: NestUser? = null
            private set

        /**
         * rank, id1 and id2 are parsed but kept private, with no getter in this class.
         */
        @SerializedName("rank")
        private var rank = 0

        @SerializedName("ring")
        var loversProp: LoversPropInfo? = null
            private set

        @SerializedName("id1")
        private var id1: String? = null

        @SerializedName("id2")
        private var id2: String? = null
    }
}
