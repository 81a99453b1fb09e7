/*
 * Gson-mapped response holding one nullable "ip" string, null when absent.
 */
package com.zenmelin.oao.manager.config

import com.google.gson.annotations.SerializedName

data class IpResp(@SerializedName("ip") val ip: String?)
