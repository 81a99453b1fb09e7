/*
 * Gson body attaching a nullable note to a required uid.
 */
package com.zenmelin.oao.http.body

import com.google.gson.annotations.SerializedName

data class NoteBody(@SerializedName("uid") private val uid: String, @SerializedName("note") private val note: String?)
