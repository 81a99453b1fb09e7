package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeResponse$Result {
    /**
     * Lists are null, not empty, when their keys are absent. Popup defaults to false.
     */
    @SerializedName("popup")
    public boolean popup;
    @SerializedName("bannerVer")
    public int bannerVer;
    @SerializedName("notices")
    public List<NoticeResponse$Notice> notices;
    @SerializedName("banners")
    public List<NoticeResponse$Banner> banners;

}
