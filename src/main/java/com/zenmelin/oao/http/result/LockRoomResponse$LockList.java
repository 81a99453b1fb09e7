package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.manager.db.pojo.RoomLock;

import java.util.List;

/**
 * list is null, not empty, when the key is absent.
 */
public class LockRoomResponse$LockList {
  @SerializedName("list")
  public List<RoomLock> list;
}
