/*
 * Gson models for friend data: FriendShip for a relation check, InviteUsers and OnlineUsers
 * wrapping lists of Simple, and Simple for one user row. Simple may receive its id under either
 * "id" or "uid", so callers read it through getUserId and write it through setUserId.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class FriendResponse {

    public static class FriendShip {
      @SerializedName("each")
      public int each;

      @SerializedName("relation")
      public int relation;
    }

    public static class InviteUsers {
      @SerializedName("ids")
      public List<String> ids;

      @SerializedName("items")
      public List<FriendResponse.Simple> items;
    }

    public static class OnlineUsers {
      @SerializedName("items")
      public List<FriendResponse.Simple> items;
    }

    public static class Simple {
      @SerializedName("id")
      private String id;

      @SerializedName("uid")
      public String uid;

      @SerializedName("avatar")
      public String avatar;

      @SerializedName("nickname")
      public String nickname;

      @SerializedName("sex")
      public int sex;

      @SerializedName("level")
      public int level;

      @SerializedName("vipLevel")
      public int vipLevel;

      @SerializedName("cat")
      public int cat;

      @SerializedName("headWear")
      public String headWear;

      @SerializedName("online")
      public boolean online;

      @SerializedName("dist")
      public double dist;

      @SerializedName("province")
      public String province;

      @SerializedName("city")
      public String city;

      @SerializedName("uRank")
      public int uRank;

      @SerializedName("relation")
      public int relation;

      @SerializedName("roomType")
      public int roomType;

      @SerializedName("createTime")
      public long createTime;

      @SerializedName("vip")
      public boolean isVip;

      /**
       * recentlyAdded and mutual have no SerializedName, but Gson still fills them from keys with
       * exactly these field names; otherwise they stay false.
       */
      public boolean recentlyAdded;
      @SerializedName("played")
      public boolean played;
      public boolean mutual;

      /**
       * Prefers uid, falls back to id, and returns an empty string rather than null when both are
       * null or empty; for example, uid "" and id "42" gives "42".
       */
      public final String getUserId() {
        if (uid != null && !uid.isEmpty()) {
          return uid;
        } else if (id != null && !id.isEmpty()) {
          return id;
        } else {
          return "";
        }
      }

      /**
       * Sets both fields, so getUserId returns the new value whichever field it ends up checking.
       */
      public final void setUserId(String uid) {
        this.id = uid;
        this.uid = uid;
      }
    }
}
