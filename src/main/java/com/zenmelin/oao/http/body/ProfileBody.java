/*
 * Profile update body whose constructors each fill a different subset of fields. Reference fields
 * left unset stay null, while the primitive age, olDay, olTime and birthday always serialize, as 0
 * when untouched.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.zenmelin.oao.http.body.BaseBody;

public class ProfileBody extends BaseBody {

    public ProfileBody(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Sets only receiveCreateRoom, leaving avatar, nickname and sex null.
     */
    public ProfileBody(Boolean receiveCreateRoom) {
        this.receiveCreateRoom = receiveCreateRoom;
    }

    /**
     * The sendCreateRoom argument lands in receiveCreateRoom and desc becomes personSign; birthday
     * stays 0.
     */
    public ProfileBody(String avatar, String nickname, int sex, boolean sendCreateRoom, int age, int timeStampStart, int timeStampEnd, String desc) {
        this.avatar = avatar;
        this.nickName = nickname;
        this.gender = sex;
        this.receiveCreateRoom = sendCreateRoom;
        this.age = age;
        this.oftenStart = timeStampStart;
        this.oftenEnd = timeStampEnd;
        this.signStr = desc;
    }

    /**
     * Takes sex as Integer, so a null argument leaves sex null instead of forcing a value.
     */
    public ProfileBody(String avatar, String nickname, Integer sex) {
        this.avatar = avatar;
        this.nickName = nickname;
        this.gender = sex;
    }

    /**
     * Unlike the other full constructor, this one sets birthday, photos and city but leaves age at
     * 0 and receiveCreateRoom null.
     */
    public ProfileBody(String avatar, String nickName, int gender, long birthday, int oftenStart,
                       int oftenEnd, String signStr, List<String> photos, String city) {
        this.avatar = avatar;
        this.nickName = nickName;
        this.gender = gender;
        this.birthday = birthday;
        this.oftenStart = oftenStart;
        this.oftenEnd = oftenEnd;
        this.signStr = signStr;
        this.photos = photos;
        this.city = city;
    }

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("nickname")
    public String nickName;

    @SerializedName("sex")
    public Integer gender;

    @SerializedName("receiveCreateRoom")
    public Boolean receiveCreateRoom;

    @SerializedName("personSign")
    public String signStr;

    @SerializedName("age")
    public int age;

    @SerializedName("olDay")
    public int oftenStart;

    @SerializedName("olTime")
    public int oftenEnd;


    @SerializedName("photos")
    public List<String> photos;

    @SerializedName("birthday")
    public long birthday;

    @SerializedName("city")
    public String city;
}
