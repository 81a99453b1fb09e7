/*
 * Gson-mapped record pairing the "ver" and "ch" strings from JSON.
 */
package com.zenmelin.oao.manager.config

import com.google.gson.annotations.SerializedName

data class AuditCh(@SerializedName("ver") val ver: String, @SerializedName("ch") val ch: String)
