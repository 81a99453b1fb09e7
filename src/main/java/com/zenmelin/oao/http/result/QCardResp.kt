/*
 * Gson model for a card; the JSON keys metaId and aosFile are read into id and file.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class QCardResp(
    @SerializedName("metaId") val id: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("aosFile") val file: String
) {
    /**
     * Prints the Kotlin names id and file, not the JSON keys.
     */
    override fun toString(): String {
        return "QCardResp(id=$id, icon=$icon, file=$file)"
    }
}
