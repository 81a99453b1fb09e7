/*
 * Gson-mapped set of integer values for a guard target, including base, value, valueToMe, wedding
 * and closeness, plus its nest id.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements java.io.Serializable, so instances can go through Java object serialization as a
 * whole.
 */
data class GuardTargetValue(
        @SerializedName("base")
        val base: Int,
        @SerializedName("value")
        val value: Int,
        @SerializedName("valueToMe")
        val valueToMe: Int,
        @SerializedName("wedding")
        val wedding: Int,
        @SerializedName("closeness")
        val closeness: Int,
        @SerializedName("nestId")
        val nestId: String
): Serializable
