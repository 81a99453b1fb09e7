/*
 * Gson-mapped response holding a single stellar count.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class HeartAchieve (
        @SerializedName("stellar")
        val stellar: Int
)
