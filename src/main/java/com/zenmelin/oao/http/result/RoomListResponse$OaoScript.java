package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Defaults on scType, payed and shared apply when their keys are missing. tags stays null, not
 * empty.
 */
public class RoomListResponse$OaoScript {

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
