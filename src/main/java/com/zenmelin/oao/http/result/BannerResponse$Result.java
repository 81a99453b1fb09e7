package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * banners is null, not an empty list, when the key is absent.
 */
public class BannerResponse$Result {
  @SerializedName("banners")
  public List<BannerResponse$Banner> banners;
}
