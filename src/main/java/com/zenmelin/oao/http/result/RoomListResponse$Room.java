package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoomListResponse$Room {
    @SerializedName("roomNo")
    public String roomNo;

    @SerializedName("bgId")
    public String bgId;

    /**
     * The key pwd maps to password and userCountMax maps to maxUserCount. Renaming the Java fields
     * does not change parsing.
     */
    @SerializedName("pwd")
    public String password;

    @SerializedName("onlineNum")
    public int onlineNum;

    @SerializedName("useCountOnSeat")
    public int useCountOnSeat;

    @SerializedName("userCountMax")
    public int maxUserCount;

    @SerializedName("state")
    public int state;

    @SerializedName("startTime")
    public long startTime;

    @SerializedName("masterLevel")
    public int masterLevel;// 房主等级

    @SerializedName("userBrief")
    public RoomListResponse$UserBrief userBrief;

    /**
     * Null when the key is missing, and separate from the single userBrief.
     */
    @SerializedName("players")
    public List<RoomListResponse$UserBrief> players;

    @SerializedName("oaoScript")
    public RoomListResponse$OaoScript oaoScript;

    @SerializedName("scoreTimes")
    public int scoreTimes;

    @SerializedName("roomType")
    public int roomType; // 房间类型
}
