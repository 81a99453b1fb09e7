/*
 * Gson models of a recent gift history. Result reads the list under the "his" key. Each Gift
 * carries a user's profile and VIP fields, the gift's id, name and icon, and its time in seconds.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class RecentGiftListResponse {

    public static class Gift {
        @SerializedName("uid")
        public String uid;
        @SerializedName("tsInSecond")
        public long tsInSecond;
        @SerializedName("giftId")
        public String giftId;
        @SerializedName("giftName")
        public String giftName;
        /**
         * amount arrives as a string, not a number, so it must be parsed before any arithmetic.
         */
        @SerializedName("amount")
        public String amount;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("giftIcon")
        public String giftIcon;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("sex")
        public int sex;

        @SerializedName("headWear")
        public String headWear;

        /**
         * The JSON key is "vip" while the field is isVip; the annotation keeps the two linked.
         */
        @SerializedName("vip")
        public boolean isVip;
        @SerializedName("vipLevel")
        public int vipLevel;
    }

    public static class Result {
        @SerializedName("his")
        public List<RecentGiftListResponse.Gift> giftList;
    }
}
