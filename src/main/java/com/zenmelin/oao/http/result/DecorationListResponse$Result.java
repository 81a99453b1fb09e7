package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * goods is null, not empty, when the key is absent.
 */
public class DecorationListResponse$Result {
  @SerializedName("goods")
  public List<DecorationListResponse$Goods> goods;
}
