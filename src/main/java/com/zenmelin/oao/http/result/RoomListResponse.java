/*
 * Gson models of the room list. Each Room carries its number, background, password, occupancy
 * counts, state, start time, owner level, room type and score count. It also holds one UserBrief,
 * the list of players as UserBriefs, and the OaoScript it uses. A script holds its text, tags,
 * difficulty, type and the paid and share flags.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class RoomListResponse {

    public static class OaoScript {

        /**
         * scType, payed and shared start at 0 and false. Gson creates OaoScript through its
         * default constructor, so a reply without those keys leaves them at these values.
         */
        @SerializedName("id")
        public String id;

        /** 剧本标题 */
        @SerializedName("title")
        public String title;

        @SerializedName("question")
        public String question;

        /** 标签 */
        @SerializedName("tags")
        public List<String> tags;

        /** 头像信息 */
        @SerializedName("avatar")
        public String avatar;

        /** 推理难度 */
        @SerializedName("difficulty")
        public String difficulty;

        /** 剧本类型 */
        @SerializedName("scType")
        public int scType = 0;

        /** 是否是付费本 */
        @SerializedName("payed")
        public boolean payed = false;

        /** 是否需要进行分享 */
        @SerializedName("shared")
        public boolean shared = false;
    }

    public static class Room {
        @SerializedName("roomNo")
        public String roomNo;

        @SerializedName("bgId")
        public String bgId;

        /**
         * The annotation, not the field name, decides the JSON key, so password is read from
         * "pwd".
         */
        @SerializedName("pwd")
        public String password;

        @SerializedName("onlineNum")
        public int onlineNum;

        /**
         * The key is spelled "useCountOnSeat" and must match the server exactly. The next field,
         * maxUserCount, reads "userCountMax".
         */
        @SerializedName("useCountOnSeat")
        public int useCountOnSeat;

        @SerializedName("userCountMax")
        public int maxUserCount;

        @SerializedName("state")
        public int state;

        @SerializedName("startTime")
        public long startTime;

        @SerializedName("masterLevel")
        public int masterLevel;// 房主等级

        @SerializedName("userBrief")
        public RoomListResponse.UserBrief userBrief;

        @SerializedName("players")
        public List<RoomListResponse.UserBrief> players;

        @SerializedName("oaoScript")
        public RoomListResponse.OaoScript oaoScript;

        @SerializedName("scoreTimes")
        public int scoreTimes;

        @SerializedName("roomType")
        public int roomType; // 房间类型
    }

    /**
     * Serves both the single userBrief field and each entry of players.
     */
    public static class UserBrief {
        @SerializedName("id")
        public String id;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("sex")
        public int sex;

        @SerializedName("headWear")
        public String headWear;

    }
}
