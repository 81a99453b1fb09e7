/*
 * Wraps one page of limit relations, with a flag for further pages and an optional total count.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class LimitRelationResult(
        // 是否继续加载下一页
        @SerializedName("hasNext")
        var hasNext: Boolean,
        // 对象列表
        @SerializedName("items")
        var items: List<LimitRelationItem>?,
        // 总条数
        @SerializedName("total")
        var total: Int?
)
