package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoversResp$MarryList {

  @SerializedName("hasNext")
  public boolean hasNext;

  /**
   * Key needGuardian fills needGuard as an int; items fills list.
   */
  @SerializedName("needGuardian")
  public int needGuard;

  @SerializedName("items")
  public List<LoversResp$MarryUser> list;


}
