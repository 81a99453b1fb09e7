package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * each and relation stay 0 when their keys are missing.
 */
public class FriendResponse$FriendShip {
  @SerializedName("each")
  public int each;

  @SerializedName("relation")
  public int relation;
}
