/*
 * Gson model of one post: author, text, media, counters and optional nested payloads (script,
 * wedding, ranking card, group). Several JSON keys land in differently named fields, for example
 * uid in userId, txt in content and createTs in timestamp. As a MultiItemEntity it tells a
 * BaseRecyclerViewAdapterHelper multi-type adapter which layout to use: getItemType derives that
 * from pType together with the media list or the script data.
 */
package com.zenmelin.oao.http.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.data.CompositeQuestion;
import com.zenmelin.oao.module.family.data.GroupBrief;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalDynamicResponse implements MultiItemEntity, Serializable {

    @SerializedName("postId")
    public String postId;

    @SerializedName("uid")
    public String userId;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("visibleType")
    public int visibleType;

    @SerializedName("pType")
    public int pType;

    @SerializedName("pIndex")
    public String pIndex;

    @SerializedName("txt")
    public String content;

    /**
     * Starts as an empty list, but a JSON null still replaces it with null, which is why
     * getItemType checks for null as well as for emptiness.
     */
    @SerializedName("mediaUrls")
    public List<String> mediaUrls = new ArrayList<>();

    @SerializedName("cardId")
    public String cardId;

    @SerializedName("script")
    public ScriptInfo script;

    @SerializedName("commentCount")
    public int commentCount;

    @SerializedName("likeCount")
    public int likeCount;

    @SerializedName("headWear")
    public String headWear;

    @SerializedName("sendGift")
    public boolean sendGift;

    @SerializedName("giftNum")
    public int giftNum;

    @SerializedName("liked")
    public boolean liked;

    @SerializedName("createTs")
    public long timestamp;

    @SerializedName("priority")
    public int priority;

    @SerializedName("vip")
    public boolean isVip;

    @SerializedName("vipLevel")
    public int vipLevel;

    /**
     * cPostId goes into flagTs here, the same mapping PublishDynamicResponse uses.
     */
    @SerializedName("cPostId")
    public String flagTs;

    @SerializedName("clan")
    public GroupBrief group;

    @SerializedName("top")
    public boolean top;

    @SerializedName("giftTops")
    public List<SimpleUser> giftTops;

    @SerializedName("obj")
    public WeddingInfo weddingInfo;

    /** 排行榜分享卡片信息 */
    @SerializedName("postTopInfo")
    public PostTopInfo topInfo;

    /** 标题Id */
    @SerializedName("titleId")
    public String title;

    @SerializedName("gameType")
    public int gameType;

    /** The room the poster is playing in, if any. */
    @SerializedName("roomNo")
    public String roomNo;

    /**
     * Not annotated, so Gson maps it by its own name; it stays false unless the JSON sets it.
     */
    public boolean expanded = false;

    /**
     * Maps pType to a view type. With pType 0, a list of two URLs gives 11, and a null or empty
     * list gives 10. With pType 4, scType 1 gives 14 and any other scType gives 12. pType 5 gives
     * 13, while 1, 2 and 6 return themselves. Any other value, including 3, falls through to 99.
     * The method is final, so subclasses cannot change this mapping.
     */
    @Override
    public final int getItemType() {
        switch (pType) {
            case 0: // 媒体动态
                return mediaUrls != null && !mediaUrls.isEmpty() ? 11 : 10;
            case 1:
                return 1;
            case 2:
                return 2;
            case 4: // 剧本
                // For pType 4 the script field must be non-null, since scType is read without a
                // null check.
                if (script.scType == 1) {
                    return 14;
                }
                return 12;
            case 5:
                return 13;
            case 6:
                return 6;
        }
        return 99;
    }

    /**
     * Because scType starts at 0, a script whose JSON has no scType key counts as a regular script
     * and gets view type 12.
     */
    static public class ScriptInfo implements Serializable {
        @SerializedName("urlCount")
        public int urlCount;

        @SerializedName("id")
        public String id;

        @SerializedName("title")
        public String title;

        @SerializedName("question")
        public String question;

        @SerializedName("avatar")
        public String avatar;

        @SerializedName("difficulty")
        public String difficulty;

        @SerializedName("tags")
        public List<Integer> tags = new ArrayList<>();

        /** 剧本类型 */
        @SerializedName("scType")
        public int scType = 0;

        @SerializedName("auditState")
        public int auditState; // 剧本审核状态

        // 剧本问题
        @SerializedName("compositeQuests")
        public List<CompositeQuestion> compositeQuests;

        // 创建时间
        @SerializedName("createTime")
        public long createTime;

        // 问题卡底
        @SerializedName("bg")
        public String questionCard;

    }


    static public class WeddingInfo implements Serializable {

        @SerializedName("ts")
        public long ts;

        @SerializedName("u1")
        public NestUser u1;

        @SerializedName("u2")
        public NestUser u2;

        @SerializedName("wedId")
        public String wedId;

        @SerializedName("bgUrl")
        public String bgUrl;

        @SerializedName("ring")
        public String ring;
    }

    static public class SimpleUser implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("avatar")
        public String avatar;

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("sex")
        public int sex;

        public SimpleUser(String id, String nickname, String avatar, int sex) {
            this.id = id;
            this.nickname = nickname;
            this.avatar = avatar;
            this.sex = sex;
        }
    }

    static public class UserInfo implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("sex")
        public int sex;
        /**
         * The class has an implicit no-argument constructor, so these defaults survive when the
         * keys are missing.
         */
        @SerializedName("headWear")
        public String headWear = "";
        @SerializedName("vip")
        public boolean vip = false;
        @SerializedName("vipLevel")
        public int vipLevel = 0;
    }

    static public class PostTopInfo implements Serializable {
        @SerializedName("score")
        public int score;
        @SerializedName("scoreName")
        public String scoreName;
        /**
         * The JSON keys user1 and user2 are read into the shorter fields u1 and u2.
         */
        @SerializedName("user1")
        public UserInfo u1;
        @SerializedName("user2")
        public UserInfo u2;
        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("redirect")
        public String redirect;
        /**
         * A boxed Boolean, so a missing key leaves null, which is not the same as false.
         */
        @SerializedName("hasOptions")
        public Boolean hasOptions;
        @SerializedName("linkDst")
        public String linkDst;
    }
}
