/*
 * A parsed result that pairs an optional related entry, read from the key limitRelationDTO into
 * top, with two scores.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class ChurchTopLimitRelationRst(
    /** 亲密人 */
    @SerializedName("limitRelationDTO")
    val top: LimitRelationItem?,
    @SerializedName("score")
    /** 得分 */
    val score: Int,
    @SerializedName("yourScore")
    /** 当前用户 */
    val yourScore: Int
)
