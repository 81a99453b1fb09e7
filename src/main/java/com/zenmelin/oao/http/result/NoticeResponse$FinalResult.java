package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 给外部的数据范型
 */
public class NoticeResponse$FinalResult {
    @SerializedName("banners")
    public List<NoticeResponse$Banner> banners;
    @SerializedName("notices")
    public List<NoticeResponse$Notice> notices;

    /**
     * Arguments come as notices then banners, the opposite of the field order. Gson does not run
     * this constructor when parsing.
     */
    public NoticeResponse$FinalResult(List<NoticeResponse$Notice> notices, List<NoticeResponse$Banner> banners) {
        this.notices = notices;
        this.banners = banners;
    }
}
