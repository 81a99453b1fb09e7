package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class LoversResp$Express {
  @SerializedName("id")
  public String id;

  @SerializedName("content")
  public String content;

  @SerializedName("status")
  public int status;

  @SerializedName("ring")
  public LoversPropInfo ring;

  @SerializedName("fromUid")
  public String fromUid;

  @SerializedName("toUid")
  public String toUid;

  @SerializedName("paperId")
  public String paperId;

  @SerializedName("giftId")
  public String surpriseGiftId;

  /**
   * The initializer leaves 1 when giftAmount is absent, since Gson runs the no-arg constructor; a
   * sent value overrides it.
   */
  @SerializedName("giftAmount")
  public int surpriseAmount = 1;

  /**
   * Key giftSent fills surpriseReceived.
   */
  @SerializedName("giftSent")
  public boolean surpriseReceived;

  @SerializedName("createTime")
  public long createTime;

  @SerializedName("expireTime")
  public long expireTime;

}
