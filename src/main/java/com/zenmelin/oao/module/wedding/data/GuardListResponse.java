/*
 * Gson model of a guard list reply, holding the ranked entries in items and the caller's own entry
 * in myGuard, each a GuardItemInfo.
 */
package com.zenmelin.oao.module.wedding.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuardListResponse {
    @SerializedName("items")
    public List<GuardItemInfo> items; // 守护列表
    @SerializedName("myGuard")
    public GuardItemInfo myGuard; // 我的守护


    // 守护列表子项
    public static class GuardItemInfo {
        @SerializedName("id")
        public String id; // id
        @SerializedName("guardian")
        public int guardian;
        @SerializedName("nickname")
        public String nickname; // 昵称
        @SerializedName("rank")
        public int rank; // 排名
        @SerializedName("avatar")
        public String avatar; // 头像
        @SerializedName("sex")
        public int sex; // 性别

        /**
         * Parameters come in a different order from the fields (id, rank, nickname, sex, avatar,
         * guardian), so positional calls must follow this order.
         */
        public GuardItemInfo(String id, int rank, String nickname, int sex, String avatar, int guardian) {
            this.id = id;
            this.rank = rank;
            this.nickname = nickname;
            this.sex = sex;
            this.avatar = avatar;
            this.guardian = guardian;
        }
    }
}
