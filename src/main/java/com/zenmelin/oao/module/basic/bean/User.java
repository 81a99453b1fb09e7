/*
 * Full user profile that Gson fills from server keys and that moves between components as a
 * Parcel. Several getters derive display values rather than returning fields. getCity cleans the
 * city name, getAge counts whole years from birthday against the AppController clock, getDistance
 * formats the distance or returns a fixed marker, and isCanVip checks membership level.
 * writeToParcel and the Parcel constructor share one fixed field order, which includes the nested
 * UserBag and UserRecord, so a new field must take the same position in both.
 */
package com.zenmelin.oao.module.basic.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.AppController;
import com.zenmelin.oao.manager.EnvKeys;
import com.zenmelin.oao.manager.LocationUtil;
import com.zenmelin.oao.manager.UserSession;

import java.util.Calendar;

@Keep
public class User implements Parcelable {

    /**
     * 获取有效的城市名称
     */
    public String getCity() {
        // A null, empty or whitespace-only city falls back to the fixed placeholder "火星".
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(city.trim())) {
            return "火星";
        }

        // A single trailing "市" is cut off, so "北京市" becomes "北京".
        if (city != null && city.endsWith("市")) {
            return city.substring(0, city.length() - 1);
        }
        return city;
    }

    @SerializedName("id")
    public String id;

    @SerializedName("username")
    public String username;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("sex")
    public int sex = 0;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("access_token")
    public String access_token;

    @SerializedName("city")
    public String city = "";

    /**
     * 距离
     */
    @SerializedName("dest")
    public float distance;

    /**
     * 年龄
     */
    @SerializedName("age")
    public int age;

    /**
     * The JSON key olDay feeds oftenStart and olTime feeds oftenEnd; both stay 3 when the key is
     * absent.
     */
    @SerializedName("olDay")
    public int oftenStart = 3;

    @SerializedName("olTime")
    public int oftenEnd = 3;

    @SerializedName("personSign")
    public String signStr;

    @SerializedName("createDate")
    public long createDate;

    @SerializedName("receiveCreateRoom")
    public boolean receiveCreateRoom;

    @SerializedName("certification")
    public boolean certification;

    @SerializedName("bagPack")
    public UserBag bagPack;

    @SerializedName("userStat")
    public UserRecord userStat;

    @SerializedName("follower")
    public int follower;

    @SerializedName("following")
    public int following;

    @SerializedName("headWear")
    public String headWear;

    @SerializedName("chatBubbleId")
    public String chatBubbleId;

    @SerializedName("birthday")
    public long birthday;

    @SerializedName("score")
    public int score;

    @SerializedName("lrsAppId")
    public int lrsAppId;

    @SerializedName("level")
    public int level;

    @SerializedName("zone")
    public int zone;

    /**
     * Filled from the JSON key "bg" despite the field name.
     */
    @SerializedName("bg")
    public String questionCardId;

    @SerializedName("certStatus")
    public boolean certStatus;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("vip")
    public boolean isVip;

    @SerializedName("vipLevel")
    public int vipLevel;

    public User() {

    }

    public int getAge() {
        long currentTime = AppController.get().getSystemCurrentTime();
        // Returns -1 when no birthday is set (0) or when the birthday lies after the current app
        // time.
        if (currentTime < birthday || birthday == 0) {
            return -1;
        }
        // Year, month and day come from the app clock first, then the same Calendar is reused to
        // read the birthday.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(AppController.get().getSystemCurrentTime());
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(birthday);
        int birthYear = calendar.get(Calendar.YEAR);
        int birthMonth = calendar.get(Calendar.MONTH);
        int birthDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Starts from the year difference and subtracts one if this year's birthday has not yet
        // come. With a difference of 24, the same month, a birth day of 20 and today the 19th, the
        // result is 23.
        int age = nowYear - birthYear;
        if (nowMonth > birthMonth) {
            return age;
        } else if (nowMonth < birthMonth) {
            return age - 1;
        } else if (nowDay >= birthDay) {
            return age;
        } else {
            return age - 1;
        }
    }

    /**
     * 获取距离
     */
    public String getDistance() {
        // The signed-in user's own profile shows "0km". This comparison calls equals on id, so id
        // must be set.
        if (this.id.equals(UserSession.getInstance().getUserId())) {
            return "0km";
        } else if (this.distance <= 0) {
            return "--km";
        } else {
            // The stored value is divided by 1000 before formatting, so 2500 reaches the formatter
            // as 2.5.
            return LocationUtil.distanceFormat.format(this.distance / 1000F);
        }
    }


    public boolean isCanVip(int vipLevel) {
        // True only for VIP users whose own vipLevel is at least the requested one. With vipLevel
        // 3, a request for 2 passes and a request for 4 fails.
        return isVip && vipLevel <= this.vipLevel;
    }


    public String getEaseId() {
        // Passes id through EnvKeys.environmentKey and returns that result unchanged.
        return EnvKeys.environmentKey(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.nickname);
        dest.writeInt(this.sex);
        dest.writeString(this.avatar);
        dest.writeString(this.access_token);
        dest.writeString(this.city);
        dest.writeFloat(this.distance);
        dest.writeInt(this.age);
        dest.writeInt(this.oftenStart);
        dest.writeInt(this.oftenEnd);
        dest.writeString(this.signStr);
        dest.writeLong(this.createDate);
        dest.writeByte(this.receiveCreateRoom ? (byte) 1 : (byte) 0);
        dest.writeByte(this.certification ? (byte) 1 : (byte) 0);
        // Nested objects go through writeParcelable, which also records their class name. The
        // constructor reads them back with each type's class loader.
        dest.writeParcelable(this.bagPack, flags);
        dest.writeParcelable(this.userStat, flags);
        dest.writeInt(this.follower);
        dest.writeInt(this.following);
        dest.writeString(this.headWear);
        dest.writeString(this.chatBubbleId);
        dest.writeLong(birthday);
        dest.writeInt(this.score);
        dest.writeInt(this.lrsAppId);
        dest.writeInt(this.level);
        dest.writeInt(this.zone);
        dest.writeString(this.questionCardId);
        // certStatus is stored as an int, with true written as 0 and false as 1. The constructor
        // reads 0 back as true, so both sides must change together.
        dest.writeInt(this.certStatus ? 0 : 1);
        dest.writeString(this.mobile);
        dest.writeByte(this.isVip ? (byte) 1 : (byte) 0);
        dest.writeInt(this.vipLevel);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a single mismatch shifts every
     * later value.
     */
    public User(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.nickname = in.readString();
        this.sex = in.readInt();
        this.avatar = in.readString();
        this.access_token = in.readString();
        this.city = in.readString();
        this.distance = in.readFloat();
        this.age = in.readInt();
        this.oftenStart = in.readInt();
        this.oftenEnd = in.readInt();
        this.signStr = in.readString();
        this.createDate = in.readLong();
        this.receiveCreateRoom = in.readByte() != 0;
        this.certification = in.readByte() != 0;
        this.bagPack = in.readParcelable(UserBag.class.getClassLoader());
        this.userStat = in.readParcelable(UserRecord.class.getClassLoader());
        this.follower = in.readInt();
        this.following = in.readInt();
        this.headWear = in.readString();
        this.chatBubbleId = in.readString();
        this.birthday = in.readLong();
        this.score = in.readInt();
        this.lrsAppId = in.readInt();
        this.level = in.readInt();
        this.zone = in.readInt();
        this.questionCardId = in.readString();
        this.certStatus = in.readInt() == 0;
        this.mobile = in.readString();
        this.isVip = in.readByte() != 0;
        this.vipLevel = in.readInt();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
