/*
 * A day entry in a reward sign-in list that a multi-item list adapter can show with two layouts,
 * and that can be passed between Android components through a Parcel. getItemType picks the
 * layout, toString gives the day label, and writeToParcel and the Parcel constructor carry every
 * field across in one fixed order.
 */
package com.zenmelin.oao.module.home.model;

import app.util.AppUtils;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RewardItem implements MultiItemEntity, Parcelable {

    public boolean claimed;//是否领取
    public int day;
    public String title;//标题
    public boolean enabled = true;//是否可以领取
    public boolean checked;//已签到

    public int progress;//奖励信息进度
    public int total;//奖励信息总计

    public boolean hasBonus;

    public RewardItem() {
    }

    @Override
    public final int getItemType() {
        return day == 7 ? 1 : 0;
    }

    @Override
    public final String toString() {
        return new StringBuilder("第").append(day).append("天").toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.claimed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.day);
        dest.writeString(this.title);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.progress);
        dest.writeInt(this.total);
        dest.writeInt(this.hasBonus ? 1 : 0);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them, which overwrites the default of
     * true on enabled.
     */
    public RewardItem(Parcel in) {
        this.claimed = in.readByte() != 0;
        this.day = in.readInt();
        this.title = in.readString();
        this.enabled = in.readByte() != 0;
        this.checked = in.readByte() != 0;
        this.progress = in.readInt();
        this.total = in.readInt();
        this.hasBonus = in.readInt() != 0;
    }

    public static final Creator<RewardItem> CREATOR = new Creator<RewardItem>() {
        @Override
        public RewardItem createFromParcel(Parcel source) {
            return new RewardItem(source);
        }

        @Override
        public RewardItem[] newArray(int size) {
            return new RewardItem[size];
        }
    };
}
