/*
 * Gson models for the decoration goods list. Result wraps the goods array, and each Goods
 * describes one item with its icon and file urls, its use state, expiry and price. Prices pairs a
 * goods number with a buy type and amounts, all kept as strings.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class DecorationListResponse {

    public static class Goods {
      @SerializedName("metaId")
      public String metaId;

      @SerializedName("no")
      public String no;

      @SerializedName("icon")
      public String icon;

      @SerializedName("name")
      public String name;

      @SerializedName("desc")
      public String desc;

      @SerializedName("type")
      public String type;

      @SerializedName("fileUrl")
      public String fileUrl;

      @SerializedName("receiveBubbleUrl")
      public String receiveBubbleUrl;

      /**
       * An int, so a missing consumeType key reads as 0.
       */
      @SerializedName("consumeType")
      public int consumeType;

      /**
       * A primitive, so a missing inUse key leaves the item marked as not in use.
       */
      @SerializedName("inUse")
      public boolean inUse;

      @SerializedName("expT")
      public String expT;

      /**
       * discount and price are Strings here, unlike the ints of GetGoodsInfoResponse.GoodsInfo; parse
       * them before any arithmetic.
       */
      @SerializedName("discount")
      public String discount;

      @SerializedName("price")
      public String price;
    }

    public static class Prices {
      @SerializedName("no")
      public String no;

      /**
       * Every field of Prices is a String, the amounts included, so parse them before comparing or
       * adding.
       */
      @SerializedName("goodsAmount")
      public String goodsAmount;

      @SerializedName("buyType")
      public String buyType;

      @SerializedName("buyAmount")
      public String buyAmount;
    }

    public static class Result {
      @SerializedName("goods")
      public List<DecorationListResponse.Goods> goods;
    }
}
