package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * 停服公告界面
 */
public class NoticeResponse$Maintain {
    /**
     * Title and content stay null when the server omits them.
     */
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
}
