/*
 * Gson wrapper for the locked room list: LockList holds RoomLock entries under "list".
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.manager.db.pojo.RoomLock;
import java.util.List;

public class LockRoomResponse {

    public static class LockList {
      @SerializedName("list")
      public List<RoomLock> list;
    }
}
