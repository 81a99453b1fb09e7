package com.zenmelin.oao.module.game.live.data;

import com.google.gson.annotations.SerializedName;

/**
 * 创建房间的消息体
 */

public class LiveRoomCreateInfo {

    /** 直播间名称 */
    @SerializedName("roomName")
    private String roomName;

    /** 直播间封面 url 地址 */
    @SerializedName("coverUrl")
    private String coverUrl;

    /** 直播间标签 */
    @SerializedName("tag")
    private String tag;

    /** 进房密码 */
    @SerializedName("pwd")
    private String pwd;

    /** 直播间类型 */
    @SerializedName("roomType")
    private int lantaRenType;

    /** 推粉设置 */
    @SerializedName("pushFans")
    private int pushFans;

}
