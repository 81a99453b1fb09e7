/*
 * Gson model for an in-live statistics query: date strings bound the period, and two LiveData
 * blocks, keyed "monthData" and "yesterData", hold one user's per-room gift, currency, time and
 * entry counters.
 */
package com.zenmelin.oao.module.game.live.data;

import com.google.gson.annotations.SerializedName;

/**
 * 直播内数据统计查询
 */
public class LiveDataResponse {

    /**
     * Kept as raw strings; nothing here parses them as dates, so callers format or compare them.
     */
    @SerializedName("firstday")
    public String firstday;

    @SerializedName("lastday")
    public String lastday;

    /** 今天 */
    @SerializedName("today")
    public String today;

    /** 昨天 */
    @SerializedName("yesterday")
    public String yesterday;

    @SerializedName("monthData")
    public LiveData monthData;

    /**
     * The JSON key is spelled "yesterData", so the annotation must keep that spelling for Gson to
     * fill this block.
     */
    @SerializedName("yesterData")
    public LiveData yesterData;

    /**
     * Shared shape of both statistics blocks; any counter missing from the JSON stays at 0.
     */
    public static class LiveData {
        @SerializedName("daf")
        public String daf;

        /** 用户Id */
        @SerializedName("uid")
        public String uid;

        /** 收到钻石数量 */
        @SerializedName("receiveDiamond")
        public int receiveDiamond;

        /** 送出钻石数量 */
        @SerializedName("giftDiamond")
        public int giftDiamond;

        /** 收到金币数量 */
        @SerializedName("receiveGold")
        public int receiveGold;

        /** 赠送金币数量 */
        @SerializedName("giftGold")
        public int giftGold;

        /** 赠送次数 */
        @SerializedName("giftTimes")
        public int giftTimes;

        /** 直播间编号 */
        @SerializedName("roomNo")
        public String roomNo;

        /** 有效时长 */
        @SerializedName("vaildMin")
        public int vaildMin;

        /** 在线时长 */
        @SerializedName("onlineMin")
        public int onlineMin;

        /** 进入次数 */
        @SerializedName("entryTimes")
        public int entryTimes;
    }
}
