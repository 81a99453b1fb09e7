package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Key propose fills item; key loot fills loots.
 */
public class LoversResp$ExpressRingData {
  @SerializedName("propose")
  public LoversResp$Express item;

  @SerializedName("loot")
  public List<ServerLoot> loots;
}
