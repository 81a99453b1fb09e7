/*
 * Holds one story entry as Gson reads it from JSON, each field bound to the key named in its
 * @SerializedName, and lets that entry move between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order with
 * matching write and read calls, because a Parcel carries no field names. getItemType hands scType
 * to a multi-type list adapter so each entry can choose its layout. Gson builds instances through
 * the public no-arg constructor, so fields with initializers keep those defaults when their key is
 * missing.
 */
package com.zenmelin.oao.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.data.CompositeQuestion;
import com.zenmelin.oao.module.basic.bean.UserBrief;
import com.zenmelin.wolf.common.protocol.Oao;

import java.util.ArrayList;
import java.util.List;

public class StoryListResponse implements Parcelable, MultiItemEntity {

    @SerializedName("id")
    public String id;
    @SerializedName("answer")
    public String answer;
    @SerializedName("question")
    public String question;
    @SerializedName("compositeQuests")
    public List<CompositeQuestion> compositeQuests;
    @SerializedName("urlCount")
    public int urlCount;
    @SerializedName("clue")
    public String clue;
    @SerializedName("title")
    public String title;
    @SerializedName("avgPoint")
    public float avgPoint; // 难度评分
    @SerializedName("avgScore")
    public float avgScore; // 难度评分
    @SerializedName("scoreTimes")
    public int scoreTimes; // 难度评分次数
    @SerializedName("commentUserCount")
    public int commentUserCount; // 汤评论数量
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("private")
    public boolean isPrivate;
    @SerializedName("auditState")
    public int auditState; // 汤状态
    @SerializedName("useCount")
    public int usedCount; // 汤被使用次数
    @SerializedName("likeCount")
    public int likeCount; // 汤点赞次数
    @SerializedName("commentCnt")
    public int commentCnt; // 汤回复数量
    @SerializedName("difficulty")
    public String difficulty; // 难度描述
    @SerializedName("openComment")
    public boolean openComment; // 是否可以评论
    @SerializedName("recommend")
    public boolean recommend; // 是否为推荐
    @SerializedName("owner")
    public UserBrief owner;
    @SerializedName("bg")
    public String questionCard;
    @SerializedName("like")
    public boolean liked;
    @SerializedName("keyPoints")
    public List<String> keyPoints;
    @SerializedName("compositeKeys")
    public List<CompositeQuestion> compositeKeys;
    @SerializedName("tags")
    public List<Integer> tags = new ArrayList<>();
    @SerializedName("scType")
    public int scType = 0;
    @SerializedName("cType")
    public int cType = 0;
    @SerializedName("price")
    public int price = 0;
    @SerializedName("sharePrice")
    public int sharePrice = 0;
    @SerializedName("payed")
    public boolean payed = false;
    @SerializedName("shared")
    public boolean shared = false;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("inUse")
    public boolean inUse;
    public boolean flagA;
    public boolean flagB;
    @SerializedName("collect")
    public boolean collect;
    @SerializedName("collectCnt")
    public int collectCnt;
    @SerializedName("message")
    public Oao.Message message;
    @SerializedName("display")
    public int display;
    @SerializedName("weekAvgPoint")
    public float weekAvgPoint; // 本周汤难度评分
    @SerializedName("weekTimes")
    public int weekTimes; // 本周评分人次

    /**
     * The multi-type adapter reads this value to choose the entry's layout, so entries with the
     * same scType share one view type.
     */
    @Override
    public int getItemType() {
        return scType;
    }

    /**
     * Gson calls this constructor, which lets the field initializers supply defaults for keys
     * absent from the JSON.
     */
    public StoryListResponse() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in StoryListResponse(Parcel). A new field needs a
        // write and a read at the same position in both, or every later value is read from the
        // wrong bytes.
        dest.writeString(this.id);
        dest.writeString(this.answer);
        dest.writeString(this.question);
        // A null list is written as a length of -1, and createTypedArrayList turns that back into
        // null.
        dest.writeTypedList(this.compositeQuests);
        dest.writeInt(this.urlCount);
        dest.writeString(this.clue);
        dest.writeString(this.title);
        dest.writeFloat(this.avgPoint);
        dest.writeFloat(this.avgScore);
        dest.writeInt(this.scoreTimes);
        dest.writeInt(this.commentUserCount);
        dest.writeLong(this.createTime);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(isPrivate ? (byte) 1 : (byte) 0);
        dest.writeInt(this.auditState);
        dest.writeInt(this.usedCount);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.commentCnt);
        dest.writeString(this.difficulty);
        dest.writeByte(openComment ? (byte) 1 : (byte) 0);
        dest.writeByte(recommend ? (byte) 1 : (byte) 0);
        // writeParcelable also records the object's class name, which the reader resolves with
        // UserBrief's class loader.
        dest.writeParcelable(this.owner, flags);
        dest.writeString(this.questionCard);
        dest.writeByte(liked ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.keyPoints);
        dest.writeTypedList(this.compositeKeys);
        dest.writeInt(this.scType);
        dest.writeInt(this.cType);
        dest.writeInt(this.price);
        dest.writeInt(this.sharePrice);
        dest.writeByte(payed ? (byte) 1 : (byte) 0);
        dest.writeByte(shared ? (byte) 1 : (byte) 0);
        dest.writeString(avatar);
        dest.writeByte(inUse ? (byte) 1 : (byte) 0);
        dest.writeByte(flagA ? (byte) 1 : (byte) 0);
        dest.writeByte(flagB ? (byte) 1 : (byte) 0);
        dest.writeByte(collect ? (byte) 1 : (byte) 0);
        dest.writeInt(collectCnt);
        dest.writeInt(display);
        dest.writeFloat(weekAvgPoint);
        dest.writeInt(weekTimes);
    }

    /**
     * Reads fields in exactly the sequence writeToParcel wrote them. tags keeps its initializer
     * and message stays null, because neither one is in the stream.
     */
    public StoryListResponse(Parcel in) {
        this.id = in.readString();
        this.answer = in.readString();
        this.question = in.readString();
        this.compositeQuests = in.createTypedArrayList(CompositeQuestion.CREATOR);
        this.urlCount = in.readInt();
        this.clue = in.readString();
        this.title = in.readString();
        this.avgPoint = in.readFloat();
        this.avgScore = in.readFloat();
        this.scoreTimes = in.readInt();
        this.commentUserCount = in.readInt();
        this.createTime = in.readLong();
        this.isPrivate = in.readByte() != 0;
        this.auditState = in.readInt();
        this.usedCount = in.readInt();
        this.likeCount = in.readInt();
        this.commentCnt = in.readInt();
        this.difficulty = in.readString();
        this.openComment = in.readByte() != 0;
        this.recommend = in.readByte() != 0;
        // The class loader is needed to resolve the UserBrief class named in the stream.
        this.owner = in.readParcelable(UserBrief.class.getClassLoader());
        this.questionCard = in.readString();
        this.liked = in.readByte() != 0;
        this.keyPoints = in.createStringArrayList();
        this.compositeKeys = in.createTypedArrayList(CompositeQuestion.CREATOR);
        this.scType = in.readInt();
        this.cType = in.readInt();
        this.price = in.readInt();
        this.sharePrice = in.readInt();
        this.payed = in.readByte() != 0;
        this.shared = in.readByte() != 0;
        this.avatar = in.readString();
        this.inUse = in.readByte() != 0;
        this.flagA = in.readByte() != 0;
        this.flagB = in.readByte() != 0;
        this.collect = in.readByte() != 0;
        this.collectCnt = in.readInt();
        this.display = in.readInt();
        this.weekAvgPoint = in.readFloat();
        this.weekTimes = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<StoryListResponse> CREATOR = new Creator<StoryListResponse>() {
        @Override
        public StoryListResponse createFromParcel(Parcel source) {
            return new StoryListResponse(source);
        }

        @Override
        public StoryListResponse[] newArray(int size) {
            return new StoryListResponse[size];
        }
    };
}
