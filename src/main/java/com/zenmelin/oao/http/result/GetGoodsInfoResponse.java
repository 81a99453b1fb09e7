/*
 * Gson models for goods info lookups. GoodsInfo describes one item, with int price, discount and
 * amount, and implements Serializable. Result returns a single item under "goods", and ResultV2
 * returns a list under "infos".
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class GetGoodsInfoResponse {

    public static class GoodsInfo implements Serializable {
        @SerializedName("metaId")
        public String metaId;

        @SerializedName("type")
        public String type;

        @SerializedName("name")
        public String name;

        @SerializedName("icon")
        public String icon;

        @SerializedName("desc")
        public String desc;

        @SerializedName("goodsType")
        public String goodsType;

        @SerializedName("buyType")
        public String buyType;

        @SerializedName("price")
        public int price;

        @SerializedName("discount")
        public int discount;

        @SerializedName("amount")
        public int amount;
    }

    public static class Result {
      @SerializedName("goods")
      public GetGoodsInfoResponse.GoodsInfo goods;
    }

    public static class ResultV2 {
      /**
       * The JSON key is "infos" although the field is named goods.
       */
      @SerializedName("infos")
      public List<GetGoodsInfoResponse.GoodsInfo> goods;
    }
}
