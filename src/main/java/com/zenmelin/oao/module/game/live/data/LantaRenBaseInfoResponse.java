/*
 * Gson response wrapper holding the room's creation info under "room".
 */
package com.zenmelin.oao.module.game.live.data;

import com.google.gson.annotations.SerializedName;

/**
 * 房间基本信息
 */
public class LantaRenBaseInfoResponse {

    @SerializedName("room")
    public LiveRoomCreateInfo room;

}
