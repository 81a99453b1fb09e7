/*
 * Gson-mapped emoji entry; only imageUrl is readable, while index and name stay private.
 */
package com.zenmelin.oao.manager.db.pojo

import com.google.gson.annotations.SerializedName

class DefaultEmoji(
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("index")
    private val index: Int,
    @SerializedName("name")
    private val name: String,
)
