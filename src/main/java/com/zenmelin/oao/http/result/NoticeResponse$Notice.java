package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * 通用公告
 */
public class NoticeResponse$Notice {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("endTime")
    public long endTime;
    @SerializedName("startTime")
    public long startTime;

    /**
     * Gson uses this empty constructor when parsing.
     */
    public NoticeResponse$Notice() {
    }

    /**
     * endTime comes before startTime here, so keep the argument order when calling it.
     */
    public NoticeResponse$Notice(String title, String content, long endTime, long startTime) {
        this.title = title;
        this.content = content;
        this.endTime = endTime;
        this.startTime = startTime;
    }
}
