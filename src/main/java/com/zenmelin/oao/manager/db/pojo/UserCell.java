/*
 * Gson model of a user's display data, mapping the JSON keys "id", "chatBubbleId" and "vip" onto
 * userId, bubbleId and isVip. equals and hashCode share userId, avatar, headWear, bubbleId and
 * rank, so two cells that differ only in nickname, VIP flag or VIP level count as equal.
 */
package com.zenmelin.oao.manager.db.pojo;

import java.util.Objects;
import com.google.gson.annotations.SerializedName;

public class UserCell {
    @SerializedName("id")
    public String userId = "";
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("headWear")
    public String headWear;
    @SerializedName("chatBubbleId")
    public String bubbleId;
    @SerializedName("vip")
    public boolean isVip;
    @SerializedName("vipLevel")
    public int vipLevel;
    @SerializedName("rank")
    public int rank;

    public UserCell() {
    }

    public UserCell(String userId, String nickname, String avatar, String headWear, String bubbleId) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.headWear = headWear;
        this.bubbleId = bubbleId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        UserCell userCell = (UserCell) obj;
        return userId.equals(userCell.userId) &&
                Objects.equals(avatar, userCell.avatar) &&
                Objects.equals(headWear, userCell.headWear) &&
                Objects.equals(bubbleId, userCell.bubbleId) &&
                Objects.equals(rank, userCell.rank);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(userId, avatar, headWear, bubbleId, rank);
    }
}
