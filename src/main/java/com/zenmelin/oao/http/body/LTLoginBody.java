/*
 * Login request body of account, device and channel strings, all filled in by the caller field by
 * field. Only ver has a default, taken from the app version name when the object is created.
 * toString renders a fixed subset of the fields.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.util.AppHelper;

public class LTLoginBody {
    /**
     * Keys channelid here and channelId further down differ only in case; they are separate fields
     * and each must be set on its own.
     */
    @SerializedName("channelid")
    public String channelid;
    @SerializedName("gameid")
    public String gameid;
    @SerializedName("serverid")
    public String serverid;
    @SerializedName("token")
    public String token;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("gender")
    public String gender;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("uid")
    public String uid;
    @SerializedName("loginType")
    public String loginType;
    @SerializedName("os")
    public String os;
    @SerializedName("device")
    public String device;
    @SerializedName("deviceId")
    public String deviceId;
    @SerializedName("mac")
    public String mac;
    @SerializedName("appChannel")
    public String appChannel;
    @SerializedName("lrsAppId")
    public String lrsAppId;
    @SerializedName("guestUniqId")
    public String guestUniqId;
    @SerializedName("openId")
    public String openId;
    @SerializedName("unionId")
    public String unionId;
    @SerializedName("phone")
    public String phone;
    @SerializedName("validateCode")
    public String validateCode;
    /**
     * The initializer runs for each new instance, so a body already built keeps the version name
     * read at its construction.
     */
    @SerializedName("ver")
    public String ver = AppHelper.getAppVersionName();
    @SerializedName("channelId")
    public String channelId;

    /**
     * Prints channelid through lrsAppId only; guestUniqId, openId, unionId, phone, validateCode,
     * ver and channelId never appear. Being final, subclasses cannot change this output.
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("LTLoginBody{");
        sb.append("channelid='").append(channelid).append('\'');
        sb.append(", gameid='").append(gameid).append('\'');
        sb.append(", serverid='").append(serverid).append('\'');
        sb.append(", token='").append(token).append('\'');
        sb.append(", nickname='").append(nickname).append('\'');
        sb.append(", gender='").append(gender).append('\'');
        sb.append(", avatar='").append(avatar).append('\'');
        sb.append(", uid='").append(uid).append('\'');
        sb.append(", loginType='").append(loginType).append('\'');
        sb.append(", os='").append(os).append('\'');
        sb.append(", device='").append(device).append('\'');
        sb.append(", deviceId='").append(deviceId).append('\'');
        sb.append(", mac='").append(mac).append('\'');
        sb.append(", appChannel='").append(appChannel).append('\'');
        sb.append(", lrsAppId='").append(lrsAppId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
