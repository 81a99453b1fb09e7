/*
 * Gson model combining guardian and closeness values with a paged LoversMarryUser list; the JSON
 * keys needGuardian and ringId are read into needGuard and propId.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class RelationCanExpressResp(
    @SerializedName("needGuardian") val needGuard: Int = 0, // 是否需要守护
    @SerializedName("ringId") val propId: String? = null,
    @SerializedName("closeness") val closeness: Int = 0, // 亲密度
    @SerializedName("hasNext") val hasNext: Boolean,
    @SerializedName("items") val items: List<LoversMarryUser>? = null
)
