package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

/**
 * 玩咖商品信息结果
 */
data class TalrotoGoodsInfo(
    @SerializedName("consumeType") var  consumeType :Int?,
    @SerializedName("discount") var  discount :Float?,
    @SerializedName("expT") var  expT: Long?,
    @SerializedName("inUse") var  inUse :Boolean?,
    @SerializedName("metaId") var  metaId :String?,
    @SerializedName("originPrice") var originPrice :String?,
    @SerializedName("price") var  price :String?,
    @SerializedName("type") var  type :String?,
    @SerializedName("label") var  label :String?

)
