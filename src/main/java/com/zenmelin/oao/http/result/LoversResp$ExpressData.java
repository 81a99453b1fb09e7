package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * isExpire is false and expireTime 0 when their keys are absent.
 */
public class LoversResp$ExpressData {
  @SerializedName("item")
  public LoversResp$Express item;

  @SerializedName("isExpire")
  public boolean isExpire;

  @SerializedName("expireTime")
  public long expireTime;
}
