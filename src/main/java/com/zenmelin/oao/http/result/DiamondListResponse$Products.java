package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.module.basic.bean.IProduct;

/**
 * Keys here must not repeat a key of IProduct, or Gson rejects the class.
 */
public class DiamondListResponse$Products extends IProduct {

  @SerializedName("no")
  public String no;

  @SerializedName("type")
  public String type;

  @SerializedName("cTimes")
  public String cTimes;

  @SerializedName("tTimes")
  public String tTimes;
}
