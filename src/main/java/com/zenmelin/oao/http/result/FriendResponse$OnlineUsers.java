package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * items is null, not empty, when the key is absent.
 */
public class FriendResponse$OnlineUsers {
  @SerializedName("items")
  public List<FriendResponse$Simple> items;
}
