/*
 * Gson model of the ad-reward config: advStat, when present, holds counts and intervals for home
 * and over ad rewards.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class GetAdRewardConfigResp {

    @SerializedName("advStat")
    private var advStat : Config? = null


    /**
     * Config has a no-argument constructor, so Gson keeps these start values for any key the reply
     * omits; a missing homeCnt leaves 3.
     */
    class Config{
        @SerializedName("homeTimes")
        private var homeTimes: Int = 3
        @SerializedName("homeFirst")
        private val homeFirstIntervalTime: Int = 60
        @SerializedName("homeInv")
        private val homeIntervalTime: Int = 30
        @SerializedName("homeCnt")
        private var homeRemainTimes: Int = 3


        @SerializedName("overTimes")
        private val overTimes: Int = 100
        @SerializedName("overCnt")
        private var overRemainTimes: Int = 100
    }
}
