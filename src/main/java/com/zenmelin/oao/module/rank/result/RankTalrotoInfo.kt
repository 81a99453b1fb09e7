package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName

// 晚咖榜
data class RankTalrotoInfo(
    @SerializedName("sex")
    var sex: Int = 2,
) : BaseRankInfo() {
}
