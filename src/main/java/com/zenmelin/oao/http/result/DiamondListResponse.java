/*
 * Gson shape of the diamond product list. Each Products entry adds no, type and the string fields
 * cTimes and tTimes to whatever it inherits from IProduct, and Result wraps the entries under
 * "products".
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.module.basic.bean.IProduct;
import java.util.List;

public class DiamondListResponse {

    public static class Products extends IProduct {

      @SerializedName("no")
      public String no;

      @SerializedName("type")
      public String type;

      @SerializedName("cTimes")
      public String cTimes;

      @SerializedName("tTimes")
      public String tTimes;
    }

    public static class Result {
      @SerializedName("products")
      public List<DiamondListResponse.Products> products;
    }
}
