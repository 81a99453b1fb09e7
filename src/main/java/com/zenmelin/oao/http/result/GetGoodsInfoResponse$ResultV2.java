package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetGoodsInfoResponse$ResultV2 {
  /**
   * The Java name goods reads the JSON key infos.
   */
  @SerializedName("infos")
  public List<GetGoodsInfoResponse$GoodsInfo> goods;
}
