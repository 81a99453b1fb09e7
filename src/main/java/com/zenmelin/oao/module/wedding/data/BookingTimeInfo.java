/*
 * Gson model of a bookable time slot: start and end times stay strings, and available, which has
 * no @SerializedName, is matched by its own field name.
 */
package com.zenmelin.oao.module.wedding.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingTimeInfo implements Serializable {
    @SerializedName("startTime")
    public String startTime; // 开始时间
    @SerializedName("endTime")
    public String endTime; // 结束时间
    @SerializedName("expired")
    public boolean expired; // 时间是否过期
    @SerializedName("booked")
    public boolean booked; // 是否已被预约
    public boolean available; // 是否可预约
}
