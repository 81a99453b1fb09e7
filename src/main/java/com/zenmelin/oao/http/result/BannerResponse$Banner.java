package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * id is a long here, unlike the String id of BannerResponse$Ad; open stays false when absent.
 */
public class BannerResponse$Banner {
  @SerializedName("id")
  public long id;

  @SerializedName("imageUrl")
  public String imageUrl;

  @SerializedName("title")
  public String title;

  @SerializedName("desc")
  public String desc;

  @SerializedName("redirect")
  public String redirect;

  @SerializedName("linkUrl")
  public String linkUrl;

  @SerializedName("roomNo")
  public String roomNo;

  @SerializedName("type")
  public String type;

  @SerializedName("open")
  public boolean open;

  @SerializedName("pf")
  public String pf;
}
