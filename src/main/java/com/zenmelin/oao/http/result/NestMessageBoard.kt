/*
 * Gson-mapped message board entry: id, text, creation time stored as ts, a mutable top flag and
 * the poster, whose UserInfo can be turned into a NickNameView label.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.usercenter.view.NickNameView
import app.format.FriendManager

data class NestMessageBoard(
  @SerializedName("id") val id: Int,
  @SerializedName("content") val content: String,
  @SerializedName("createTime") val ts: Long,
  @SerializedName("top") var top: Boolean,
  @SerializedName("user") val user: UserInfo?
) {
  
  class UserInfo {
    @SerializedName("vip") var vip: Boolean = false
    @SerializedName("vipLevel") var vipLevel: Int = 0
    @SerializedName("id") var id: String = ""
    @SerializedName("avatar") var avatar: String = ""
    @SerializedName("headWear") var headWear: String = ""
    @SerializedName("nickname") var nickname: String = ""
    @SerializedName("titleId") var titleId: String = ""

    companion object {
      /**
       * Builds the label from the name FriendManager.resolveRemark returns for the id and server
       * nickname, plus vip and vipLevel, always with the Default type; avatar, headWear and
       * titleId are not used here.
       */
      fun toNickNameInfo(info: UserInfo): NickNameView.NickNameInfo {
        val nickname = FriendManager.resolveRemark(info.id, info.nickname)
        return NickNameView.NickNameInfo(nickname, info.vip, info.vipLevel, NickNameView.NickNameType.Default)
      }
    }
  }
}
