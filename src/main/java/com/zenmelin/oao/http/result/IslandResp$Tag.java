package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * gameType stays 0 when the key is absent.
 */
public final class IslandResp$Tag {
  @SerializedName("id")
  public String id;

  @SerializedName("tagName")
  public String tagName;

  @SerializedName("gameType")
  public int gameType;

  @SerializedName("icon")
  public String icon;
}
