/*
 * Describes one mission with its bonus, its completion count against a limit, a nullable state and
 * an optional redirect target, as Gson reads it from JSON.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these vals directly, bypassing the constructor.
 */
data class MissionList(
        // 任务奖励
        @SerializedName("bonus")
        val bonus: Int,
        // 任务名称
        @SerializedName("name")
        val name: String?,
        // 任务描述
        @SerializedName("description")
        val description: String?,
        // 执行状态
        @SerializedName("state")
        val state: Int?,
        // 当前完成次数
        @SerializedName("times")
        val times: Int,
        // 任务执行次数限制
        @SerializedName("timesLimit")
        val timesLimit: Int,
        // 任务重定向地址
        @SerializedName("redirect")
        val redirect: String?
)
