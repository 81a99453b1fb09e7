/*
 * Extends the base rank entry with uid, sex as a string, and a date span from minDate to maxDate;
 * all are filled by Gson and read-only outside the class.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName

open class BaseRankTopInfo : BaseRankInfo() {
    @SerializedName("uid")
    var uid: String? = null
        private set

    @SerializedName("sex")
    var sex: String? = null
        private set

    @SerializedName("minDate")
    var minDate: String? = null
        private set

    @SerializedName("maxDate")
    var maxDate: String? = null
        private set
}
