package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * Keys idName, number and idDesc map to name, count and desc.
 */
public final class IslandResp$CardData {

  @SerializedName("idName")
  public String name;

  @SerializedName("number")
  public int count;

  @SerializedName("idDesc")
  public String desc;
}
