package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * Lighter than EmailResponse$Email: no status, expiry or attachment fields are read.
 */
public final class IslandResp$Email {
  @SerializedName("mailId")
  public String mailId;

  @SerializedName("type")
  public int type;

  @SerializedName("sendTime")
  public long sendTime;

  @SerializedName("title")
  public String title;

  @SerializedName("content")
  public String content;
}
