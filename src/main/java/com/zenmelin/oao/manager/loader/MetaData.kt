/*
 * Gson-mapped metadata item: id, type and name, optional file, description, extension and uid,
 * plus VIP and love-level gates and a version id.
 */
package com.zenmelin.oao.manager.loader

import com.google.gson.annotations.SerializedName

data class MetaData(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String,
    @SerializedName("aosFile") val url: String?,
    @SerializedName("desc") val desc: String?,
    @SerializedName("ext") val ext: String?,
    @SerializedName("uid") val uid: String?,
    @SerializedName("forVip") val forVip: Boolean,
    @SerializedName("vipLevel") val vipLevel: Int,
    @SerializedName("loveLevel") val loveLevel: Int,
    @SerializedName("verId") val verId: Int
)
