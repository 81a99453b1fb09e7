/*
 * Gson data holder describing a playground's entry limits and opening window, with no behaviour of
 * its own.
 */
package com.zenmelin.oao.module.basic.bean;

import com.google.gson.annotations.SerializedName;

public class Playground {

    @SerializedName("gameType")
    public int gameType;

    @SerializedName("numType")
    public int numType;

    /**
     * These three are boxed Integer, unlike the int fields, so they stay null when the response
     * omits them instead of reading as 0.
     */
    @SerializedName("lowCredit")
    public Integer lowCredit;

    @SerializedName("lowLevel")
    public Integer lowLevel;

    @SerializedName("highLevel")
    public Integer highLevel;

    @SerializedName("repeatData")
    public String repeatData;

    /**
     * 开放时间
     */
    @SerializedName("startTime")
    public String startTime;

    /**
     * 停止时间
     */
    @SerializedName("endTime")
    public String endTime;

    /**
     * 开放状态
     */
    @SerializedName("status")
    public int status;

    @SerializedName("openMsg")
    public String openMsg;

    public Playground() {}
}
