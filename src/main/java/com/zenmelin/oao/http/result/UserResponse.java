/*
 * Gson maps JSON to user response types using the `@SerializedName` keys. `DetailResponse` and
 * `UserDetail` can also cross process or component boundaries as Parcelables. `DetailResponse`
 * nests a `UserDetail` and a `UserRecord` by writing them as parcelables and reading them back
 * with each class's class loader. `UserDetail` writes its parent `User` state first through
 * `super`, then its own fields, so both sides of that parcel must stay in step. `ChatPriceInfo` is
 * filled only from JSON or its constructors.
 */
package com.zenmelin.oao.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.module.basic.bean.User;
import com.zenmelin.oao.module.basic.bean.UserGameStat;
import com.zenmelin.oao.module.basic.bean.UserRecord;

import java.util.List;

public class UserResponse {

    /**
     * The parcel order here is not the field declaration order. It is `userDetail`, `userRecord`,
     * `followerCount`, `followingCount`, `gameTotal`, `roomNo`, `gameType`, `numType`,
     * `gameStats`, `groupCount`, `vip`, `vipLevel`. Both the constructor and `writeToParcel` must
     * follow this sequence.
     */
    public static class DetailResponse implements Parcelable {
        @SerializedName("user")
        public UserDetail userDetail;

        @SerializedName("userStat")
        public UserRecord userRecord;

        @SerializedName("follower")
        public int followerCount;

        @SerializedName("following")
        public int followingCount;

        @SerializedName("groupCount")
        public int groupCount;

        @SerializedName("gameType")
        public int gameType;

        @SerializedName("numType")
        public int numType;

        @SerializedName("roomNo")
        public String roomNo;//房间号

        @SerializedName("gameTotal")
        public int gameTotal;

        @SerializedName("gameStat")
        public List<UserGameStat> gameStats;

        @SerializedName("vip")
        public boolean vip;//是否是vip用户

        @SerializedName("vipLevel")
        public int vipLevel;// vip等级

        public DetailResponse() {
        }

        protected DetailResponse(Parcel in) {
            // Each nested parcelable is read with its own class's loader, so the matching subclass
            // `CREATOR` can be found.
            this.userDetail = in.readParcelable(UserDetail.class.getClassLoader());
            this.userRecord = in.readParcelable(UserRecord.class.getClassLoader());
            this.followerCount = in.readInt();
            this.followingCount = in.readInt();
            // `gameTotal` is read before `roomNo` and `gameType` because `writeToParcel` writes it
            // in that position. Swapping either side alone would shift every later value.
            this.gameTotal = in.readInt();
            this.roomNo = in.readString();
            this.gameType = in.readInt();
            this.numType = in.readInt();
            // This pairs with `writeTypedList` below and rebuilds the list through
            // `UserGameStat`'s creator.
            this.gameStats = in.createTypedArrayList(UserGameStat.CREATOR);
            this.groupCount=in.readInt();
            // Here `vip` travels as an int rather than a byte. Only the value 1 reads back as
            // true.
            this.vip=in.readInt()==1;
            this.vipLevel=in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.userDetail, flags);
            dest.writeParcelable(this.userRecord, flags);
            dest.writeInt(this.followerCount);
            dest.writeInt(this.followingCount);
            dest.writeInt(this.gameTotal);
            dest.writeString(this.roomNo);
            dest.writeInt(this.gameType);
            dest.writeInt(this.numType);
            dest.writeTypedList(this.gameStats);
            dest.writeInt(this.groupCount);
            // This writes 1 for a VIP and 0 otherwise, matching the `== 1` check on read.
            dest.writeInt(this.vip?1:0);
            dest.writeInt(this.vipLevel);
        }

        public static final Creator<DetailResponse> CREATOR = new Creator<DetailResponse>() {
            @Override
            public DetailResponse createFromParcel(Parcel source) {
                return new DetailResponse(source);
            }

            @Override
            public DetailResponse[] newArray(int size) {
                return new DetailResponse[size];
            }
        };

        /** Callers read the "user" JSON member as user. */
        public UserDetail getUser() {
            return userDetail;
        }
    }

    /**
     * `UserDetail` adds relation, photos, decoration, charm and wealth values, title and count
     * fields to `User`. Its parcel layout is the `User` data followed by these fields.
     */
    public static class UserDetail extends User {
        @SerializedName("relation")
        public int relation;

        @SerializedName("photos")
        public List<String> photos;

        @SerializedName("homeDecor")
        public String homeDecor;

        @SerializedName("fascination")
        public int fascination;

        @SerializedName("wealth")
        public int wealth;

        @SerializedName("fascinLevel2")
        public int fascinLevel2;

        @SerializedName("wealthLevel2")
        public int wealthLevel2;

        @SerializedName("titleId")
        public String titleId;

        @SerializedName("soupCount")
        public int soupCount;

        public UserDetail() {
        }

        /**
         * Only a relation value of 2 counts here.
         */
        public boolean isMutual() {
            return this.relation == 2;
        }

        /**
         * Relation values 1 and 2 both count. For example, relation 1 gives `hasRelation` true but
         * `isMutual` false, and relation 0 makes both false.
         */
        public boolean hasRelation() {
            return this.relation == 2 || this.relation == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parent `User` state goes first, because the `Parcel` constructor calls `super(in)`
            // before reading the subclass fields.
            super.writeToParcel(dest, flags);
            dest.writeInt(this.relation);
            dest.writeStringList(this.photos);
            dest.writeString(this.homeDecor);
            dest.writeInt(this.fascination);
            dest.writeInt(this.wealth);
            dest.writeInt(this.fascinLevel2);
            dest.writeInt(this.wealthLevel2);
            dest.writeString(this.titleId);
            dest.writeInt(this.soupCount);
            // `infoCard` is declared after `CREATOR` in the class, but it is parcelled last, after
            // `soupCount`. The read side uses the same position.
            dest.writeString(this.infoCard);
        }

        protected UserDetail(Parcel in) {
            // `super(in)` consumes the parent's part of the parcel. Only after that does the
            // stream position reach `relation`.
            super(in);
            this.relation = in.readInt();
            // This pairs with `writeStringList` above, so `photos` comes back as a new string
            // list.
            this.photos = in.createStringArrayList();
            this.homeDecor = in.readString();
            this.fascination = in.readInt();
            this.wealth = in.readInt();
            this.fascinLevel2 = in.readInt();
            this.wealthLevel2 = in.readInt();
            this.titleId = in.readString();
            this.soupCount = in.readInt();
            this.infoCard = in.readString();
        }

        /**
         * This creator builds `UserDetail` instances, so a parcel written by this class is rebuilt
         * with its extra fields. `DetailResponse` relies on this when it reads `userDetail` back.
         */
        public static final Creator<UserDetail> CREATOR = new Creator<UserDetail>() {
            @Override
            public UserDetail createFromParcel(Parcel source) {
                return new UserDetail(source);
            }

            @Override
            public UserDetail[] newArray(int size) {
                return new UserDetail[size];
            }
        };

        /** The info card decoration the user wears (its "bg" and "fg" layers frame the profile card). */
        @SerializedName("infoCard")
        public String infoCard;
    }

    /**
     * `ChatPriceInfo` is not Parcelable. It is filled by Gson or by the three-argument
     * constructor.
     */
    public static class ChatPriceInfo{
        @SerializedName("chatPrice")
        public int chatPrice;//聊天价格

        @SerializedName("custom")
        public boolean custom;//是否自定义过

        @SerializedName("notFree")
        public boolean notFree;

        public ChatPriceInfo() {
        }

        /**
         * This sets all three fields at once, for building an instance in code instead of from
         * JSON.
         */
        public ChatPriceInfo(int chatPrice, boolean custom, boolean notFree) {
            this.chatPrice = chatPrice;
            this.custom = custom;
            this.notFree = notFree;
        }
    }



}
