package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class RoomListResponse$UserBrief {
    @SerializedName("id")
    public String id;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("sex")
    public int sex;

    /**
     * Null when the server omits it. sex reads 0.
     */
    @SerializedName("headWear")
    public String headWear;

}
