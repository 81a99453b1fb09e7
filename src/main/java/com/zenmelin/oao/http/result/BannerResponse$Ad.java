package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class BannerResponse$Ad {
  @SerializedName("pf")
  public String pf;

  @SerializedName("id")
  public String id;

  @SerializedName("title")
  public String title;

  /**
   * The field name differs from the key imgUrl; the annotation, not the name, drives parsing.
   */
  @SerializedName("imgUrl")
  public String imageUrl;

  @SerializedName("cdRedirect")
  public String cdRedirect;

  @SerializedName("cdLinkUrl")
  public String cdLinkUrl;

  @SerializedName("ogRedirect")
  public String ogRedirect;

  @SerializedName("ogLinkUrl")
  public String ogLinkUrl;

  /**
   * Key startTime; stays 0 when absent, as does endTs.
   */
  @SerializedName("startTime")
  public long startTs;

  @SerializedName("endTime")
  public long endTs;
}
