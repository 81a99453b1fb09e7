package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ids and items are parsed independently; nothing here ties their lengths together.
 */
public class FriendResponse$InviteUsers {
  @SerializedName("ids")
  public List<String> ids;

  @SerializedName("items")
  public List<FriendResponse$Simple> items;
}
