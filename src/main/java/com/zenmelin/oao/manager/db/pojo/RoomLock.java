/*
 * Gson model of a room lock rule: game type, a level range, a count type, start and end times held
 * as strings, repeat days, a status code and an open message.
 */
package com.zenmelin.oao.manager.db.pojo;

import com.google.gson.annotations.SerializedName;

public class RoomLock {

    @SerializedName("gameType")
    public int gameType;

    @SerializedName("lowLevel")
    public int lowLevel;

    @SerializedName("highLevel")
    public int highLevel;

    @SerializedName("numType")
    public int numType;

    @SerializedName("startTime")
    public String startTime;

    @SerializedName("endTime")
    public String endTime;

    @SerializedName("repeatDate")
    public String repeatDate;

    @SerializedName("status")
    public int status;

    @SerializedName("openMsg")
    public String openMsg;
}
