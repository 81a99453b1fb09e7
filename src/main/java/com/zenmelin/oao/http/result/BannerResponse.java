/*
 * Gson models for two banner payloads. Ad is a flat record with separate cd and og redirect and
 * link pairs plus start and end times. Banner is the type that Result lists under "banners";
 * Result does not reference Ad.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class BannerResponse {

    public static class Ad {
      @SerializedName("pf")
      public String pf;

      @SerializedName("id")
      public String id;

      @SerializedName("title")
      public String title;

      /**
       * The Java name differs from the JSON key imgUrl, while Banner.imageUrl maps a key literally
       * named imageUrl.
       */
      @SerializedName("imgUrl")
      public String imageUrl;

      @SerializedName("cdRedirect")
      public String cdRedirect;

      @SerializedName("cdLinkUrl")
      public String cdLinkUrl;

      @SerializedName("ogRedirect")
      public String ogRedirect;

      @SerializedName("ogLinkUrl")
      public String ogLinkUrl;

      /**
       * The keys startTime and endTime are mapped to startTs and endTs; Gson leaves 0 when either
       * key is missing.
       */
      @SerializedName("startTime")
      public long startTs;

      @SerializedName("endTime")
      public long endTs;
    }

    /**
     * id is a long here, unlike the String id of BannerResponse.Ad; open stays false when absent.
     */
    public static class Banner {
      @SerializedName("id")
      public long id;

      @SerializedName("imageUrl")
      public String imageUrl;

      @SerializedName("title")
      public String title;

      @SerializedName("desc")
      public String desc;

      @SerializedName("redirect")
      public String redirect;

      @SerializedName("linkUrl")
      public String linkUrl;

      @SerializedName("roomNo")
      public String roomNo;

      @SerializedName("type")
      public String type;

      @SerializedName("open")
      public boolean open;

      @SerializedName("pf")
      public String pf;
    }

    public static class Result {
      @SerializedName("banners")
      public List<BannerResponse.Banner> banners;
    }
}
