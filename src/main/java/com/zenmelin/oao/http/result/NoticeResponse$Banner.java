package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson fills the fields directly. Missing keys leave the strings
 * null and id, index, startTime and endTime at 0.
 */
public class NoticeResponse$Banner {
    @SerializedName("id")
    public long id;
    @SerializedName("index")
    public int index;
    @SerializedName("title")
    public String title;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("startTime")
    public long startTime;
    @SerializedName("endTime")
    public long endTime;
    @SerializedName("desc")
    public String desc;
    @SerializedName("pf")
    public String pf;
    @SerializedName("redirect")
    public String redirect;
    @SerializedName("linkUrl")
    public String linkUrl;
    @SerializedName("roomNo")
    public String roomNo;
}
