/*
 * Gson models for the couples feature. Express is one proposal, with ring, paper and surprise gift
 * fields. ExpressData wraps an Express with its expiry, and ExpressRingData wraps one with the
 * loot it granted. MarryList pages MarryUser rows, and MarryUser implements Serializable.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import java.io.Serializable;

public class LoversResp {

    public static class Express {
      @SerializedName("id")
      public String id;

      @SerializedName("content")
      public String content;

      @SerializedName("status")
      public int status;

      @SerializedName("ring")
      public LoversPropInfo ring;

      @SerializedName("fromUid")
      public String fromUid;

      @SerializedName("toUid")
      public String toUid;

      @SerializedName("paperId")
      public String paperId;

      /**
       * The keys giftId, giftAmount and giftSent map to surpriseGiftId, surpriseAmount and
       * surpriseReceived.
       */
      @SerializedName("giftId")
      public String surpriseGiftId;

      /**
       * Gson builds Express through its no-arg constructor, so this 1 stays when the key is
       * absent, and any value in the JSON replaces it.
       */
      @SerializedName("giftAmount")
      public int surpriseAmount = 1;

      @SerializedName("giftSent")
      public boolean surpriseReceived;

      @SerializedName("createTime")
      public long createTime;

      @SerializedName("expireTime")
      public long expireTime;

    }

    public static class ExpressData {
      @SerializedName("item")
      public LoversResp.Express item;

      @SerializedName("isExpire")
      public boolean isExpire;

      @SerializedName("expireTime")
      public long expireTime;
    }

    public static class ExpressRingData {
      /**
       * The key "propose" maps to item, and "loot" maps to loots.
       */
      @SerializedName("propose")
      public LoversResp.Express item;

      @SerializedName("loot")
      public List<ServerLoot> loots;
    }

    public static class MarryList {

      @SerializedName("hasNext")
      public boolean hasNext;

      /**
       * The key needGuardian maps to needGuard, an int.
       */
      @SerializedName("needGuardian")
      public int needGuard;

      @SerializedName("items")
      public List<LoversResp.MarryUser> list;


    }

    public static class MarryUser implements Serializable {

      @SerializedName("id")
      public String id;

      @SerializedName("nickname")
      public String nickname;

      @SerializedName("avatar")
      public String avatar;

      @SerializedName("sex")
      public int sex;

      @SerializedName("cat")
      public int cat;

      @SerializedName("level")
      public int level;

      @SerializedName("headWear")
      public String headWear;

      /**
       * Starts at 2 and keeps that value when the JSON has no closeness key.
       */
      @SerializedName("closeness")
      public int closeness = 2;

      @SerializedName("relation")
      public int relation;

      @SerializedName("guardian")
      public int guardian;

      @SerializedName("canExpress")
      public int canExpress;

      /**
       * A boxed Boolean, so a missing key leaves null rather than false, and unboxing it directly
       * would throw.
       */
      @SerializedName("online")
      public Boolean online;
    }
}
