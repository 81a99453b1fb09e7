/*
 * Gson-mapped ranking page: the listed entries plus the viewer's own entry.
 */
package com.zenmelin.oao.module.acts.turtle

import com.google.gson.annotations.SerializedName

data class IslandRankList(
    @SerializedName("items")
    val items: List<IslandRankItem>,
    @SerializedName("myRank")
    val myRank: IslandRankItem
)
