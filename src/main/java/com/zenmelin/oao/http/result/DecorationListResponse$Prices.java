package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * Amounts arrive as Strings; convert them before comparing or summing.
 */
public class DecorationListResponse$Prices {
  @SerializedName("no")
  public String no;

  @SerializedName("goodsAmount")
  public String goodsAmount;

  @SerializedName("buyType")
  public String buyType;

  @SerializedName("buyAmount")
  public String buyAmount;
}
