package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * products is null, not empty, when the key is missing.
 */
public class DiamondListResponse$Result {
  @SerializedName("products")
  public List<DiamondListResponse$Products> products;
}
