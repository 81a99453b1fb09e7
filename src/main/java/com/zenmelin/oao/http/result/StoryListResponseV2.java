/*
 * Holds a lighter story entry for lists. Gson fills it through @SerializedName keys, and a
 * multi-type adapter shows it using scType as the view type. Unlike StoryListResponse it is not
 * Parcelable, and its owner is read into GetLantaRenListResponse.SimpleUser rather than UserBrief.
 */
package com.zenmelin.oao.http.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.data.CompositeQuestion;
import com.zenmelin.oao.module.game.live.data.GetLantaRenListResponse;
import java.util.List;

public class StoryListResponseV2 implements MultiItemEntity {

    @SerializedName("id")
    public String id;
    @SerializedName("question")
    public String question;
    @SerializedName("compositeQuests")
    public List<CompositeQuestion> compositeQuests;
    @SerializedName("urlCount")
    public int urlCount;
    @SerializedName("title")
    public String title;
    @SerializedName("avgPoint")
    public float avgPoint; // 难度评分
    @SerializedName("commentUserCount")
    public int commentUserCount; // 汤评论数量
    @SerializedName("recommend")
    public boolean recommend; // 是否为推荐
    /**
     * Bound to GetLantaRenListResponse.SimpleUser, so only the fields that type declares are kept
     * from the owner object.
     */
    @SerializedName("owner")
    public GetLantaRenListResponse.SimpleUser owner;
    @SerializedName("bg")
    public String bg;
    @SerializedName("like")
    public boolean liked;
    /**
     * Has no initializer, so tags is null when the JSON omits the key, unlike the empty list in
     * StoryListResponse.
     */
    @SerializedName("tags")
    public List<Integer> tags;
    @SerializedName("scType")
    public int scType = 0;
    @SerializedName("likeCount")
    public int likeCount;
    @SerializedName("display")
    public int display;
    @SerializedName("weekAvgPoint")
    public float weekAvgPoint; // 本周汤难度评分
    @SerializedName("weekTimes")
    public int weekTimes; // 本周评分人次

    @SerializedName("avatar")
    public String avatar;
    @SerializedName("wanted")
    public boolean wanted; // 是否悬赏的
    @SerializedName("payed")
    public boolean payed = false;
    @SerializedName("difficulty")
    public String difficulty; // 难度描述

    /**
     * Gson uses this constructor, so scType starts at 0 and payed at false when those keys are
     * absent.
     */
    public StoryListResponseV2() {

    }

    /**
     * Returns scType so the adapter picks a layout for each entry.
     */
    @Override
    public int getItemType() {
        return scType;
    }

}
