package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * subType and liveOnStatus stay 0 when their keys are absent.
 */
public final class IslandResp$LiveExtra {

  @SerializedName("subType")
  public int subType;

  @SerializedName("liveOnStatus")
  public int liveOnStatus;

  @SerializedName("roomName")
  public String roomName;

  @SerializedName("endTime")
  public long endTime;

  @SerializedName("liveTag")
  public String liveTag;
}
