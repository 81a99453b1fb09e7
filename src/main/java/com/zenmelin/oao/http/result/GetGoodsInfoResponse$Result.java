package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * goods is a single object here; ResultV2 carries a list.
 */
public class GetGoodsInfoResponse$Result {
  @SerializedName("goods")
  public GetGoodsInfoResponse$GoodsInfo goods;
}
