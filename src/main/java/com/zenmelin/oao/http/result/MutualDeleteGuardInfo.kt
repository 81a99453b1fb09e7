/*
 * Gson-mapped record of a mutual delete-guard request between a requester and a target user, with
 * its create, expire and update times, id and status.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class MutualDeleteGuardInfo(
  @SerializedName("createTime") val createTime: Long,
  @SerializedName("expireTime") val expireTime: Long,
  @SerializedName("updateTime") val updateTime: Long,
  @SerializedName("fromName") val fromName: String?,  //申请方名字
  @SerializedName("fromUid") val fromUid: String?,  //申请方uuid
  @SerializedName("toUid") val toUid: String?,      //被申请方uuid
  @SerializedName("id") val id: Long?,
  @SerializedName("status") val status: Int?
)
