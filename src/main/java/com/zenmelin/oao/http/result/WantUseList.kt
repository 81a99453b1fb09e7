/*
 * Holds one list row parsed by Gson, and through MultiItemEntity hands scType to a multi-type
 * adapter as the row's view type.
 */
package com.zenmelin.oao.http.result

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.data.CompositeQuestion
import com.zenmelin.oao.module.basic.bean.UserBrief

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps these values
 * for missing keys, e.g. difficulty stays -1 and wanted stays true.
 */
data class WantUseList(

    @SerializedName("id") val id: Int = 0,
    @SerializedName("difficulty")
    val difficulty: Int = -1,
    @SerializedName("inUse") val inUse: Boolean = false,
    @SerializedName("owner") val owner: UserBrief? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("question") val question: String? = null,
    @SerializedName("compositeQuests") val compositeQuests: List<CompositeQuestion>? = null,
    @SerializedName("scoreTimes") val scoreTimes: Int = 0,
    @SerializedName("tags") val tags: List<Int>? = null,
    @SerializedName("scType") val scType: Int = 0,
    @SerializedName("payed") val payed: Boolean = false,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("urlCount") val urlCount: Int = 0,
    @Expose(serialize = false, deserialize = false) var wanted: Boolean = true


    ): MultiItemEntity {
    /**
     * Returns scType as is, so a row without that key gets view type 0.
     */
    override fun getItemType(): Int {
        return scType
    }
}
