/*
 * Gson-mapped state of a nest with a single user entry plus user1 and user2: index values, ring
 * data, recent gifts, and room and access settings. Fields are var, so code may update the object
 * in place after parsing, and every parameter has a default, so keys absent from the JSON keep
 * those values.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

/**
 * JSON keys and property names differ in two places: ringDto fills loversPropDto and closeness
 * fills closenessType. loveLevel defaults to 1, not 0, when its key is missing, because Gson then
 * builds the object through the no-arg constructor Kotlin generates when all parameters have
 * defaults.
 */
class NestInfo(
  @SerializedName("id") var id: String? = null,
  @SerializedName("background") var background: String? = null,
  @SerializedName("adoreIdx") var adoreIdx: Int = 0,
  @SerializedName("blessingIdx") var blessingIdx: Int = 0,
  @SerializedName("loveIdx") var loveIdx: Int = 0,
  @SerializedName("singleDays") var singleDays: Int = 0,

  @SerializedName("id1") var id1: String? = null,
  @SerializedName("id2") var id2: String? = null,
  @SerializedName("user") var user: NestUser? = null,
  @SerializedName("user1") var user1: NestUser? = null,
  @SerializedName("user2") var user2: NestUser? = null,

  @SerializedName("ringDto") var loversPropDto: LoversPropInfo? = null,
  @SerializedName("ringWear") var ringWear: LoversPropInfo? = null,  // 戒指
  @SerializedName("marriageDays") var marriageDays: Int = 0,
  @SerializedName("ringHistory") var ringHistory: List<LoversPropInfo>? = null,

  @SerializedName("giftHis") var giftHis: List<RecentGiftListResponse.Gift>? = null,

  @SerializedName("hasCpRoom") var hasCpRoom: Boolean = false,
  @SerializedName("loveLevel") var loveLevel: Int = 1,
  @SerializedName("valueToUp") var valueToUp: Int = 0,
  @SerializedName("closeness") var closenessType: Int = 0,
  @SerializedName("lastMsgId") var lastMsgId: Int = 0,
  @SerializedName("giftP") var giftP: Int = 0,
  @SerializedName("guestBookP") var guestBookP: Int = 0,

  @SerializedName("loveCard") var loveCard: String? = null,
  @SerializedName("ringFrame") var ringFrame: String? = null,
  @SerializedName("micLink") var micLink: String? = null,
  @SerializedName("accessLevel") var accessLevel: Int = 0,
  @SerializedName("visitLevel") var visitLevel: Int = 0,
  @SerializedName("tips") var tips: String? = null,
  @SerializedName("roomId") var roomId: String? = null,
)
