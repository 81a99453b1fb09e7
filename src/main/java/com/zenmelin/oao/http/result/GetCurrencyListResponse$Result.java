package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * loot is null, not empty, when the key is absent.
 */
public class GetCurrencyListResponse$Result {
  @SerializedName("loot")
  public List<ServerLoot> loot;
}
