/*
 * Gson maps a room-list response into these models. Result holds a list of RoomInfo, and each
 * RoomInfo carries its room's fields plus a SimpleUser brief for its user. Each field's JSON key
 * comes from its SerializedName, not its Java name. SimpleUser is the only Parcelable type here,
 * so it is the one that can be passed through an Intent or Bundle.
 */
package com.zenmelin.oao.module.game.live.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GetLantaRenListResponse {
    public static class Result {
        @SerializedName("rooms")
        public java.util.List<RoomInfo> rooms;
    }

    public static class RoomInfo {

        @SerializedName("id")
        public String id;
        @SerializedName("roomType")
        public int roomType;
        /** 0 is offline. */
        @SerializedName("onStatus")
        public int onStatus;
        @SerializedName("roomStatus")
        public int roomStatus;
        @SerializedName("endTime")
        public long endTime;

        @SerializedName("userBrief")
        public SimpleUser userBrief;
        @SerializedName("onlineNum")
        public int onlineNum;
        @SerializedName("roomName")
        public String roomName;
        @SerializedName("tag")
        public String tag;
        @SerializedName("coverUrl")
        public String coverUrl;
    }

    public static class SimpleUser implements Parcelable {
        /**
         * The JSON key "id" fills userId, so renaming the field does not change parsing.
         */
        @SerializedName("id")
        public String userId;
        @SerializedName("sex")
        public int sex;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("nickname")
        public String nickname;

        /**
         * Gives Gson and other callers a no-argument way to build an empty SimpleUser.
         */
        public SimpleUser() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel carries only strings and an int, with no file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in the Parcel constructor; swapping
            // avatar and nickname on one side only would swap those values when the object is read
            // back.
            dest.writeString(this.userId);
            dest.writeInt(this.sex);
            dest.writeString(this.avatar);
            dest.writeString(this.nickname);
        }

        protected SimpleUser(Parcel in) {
            this.userId = in.readString();
            this.sex = in.readInt();
            this.avatar = in.readString();
            this.nickname = in.readString();
        }

        /**
         * Android looks up this static CREATOR to rebuild SimpleUser objects from a Parcel.
         * newArray returns an array whose entries are all null.
         */
        public static final Parcelable.Creator<SimpleUser> CREATOR = new Parcelable.Creator<SimpleUser>() {
            @Override
            public SimpleUser createFromParcel(Parcel source) {
                return new SimpleUser(source);
            }

            @Override
            public SimpleUser[] newArray(int size) {
                return new SimpleUser[size];
            }
        };
    }
}
