/*
 * Gson models of the recharge product list. Simple carries the products. Each RProduct holds its
 * id, name, integer price, currency, rate, buy count and the description supplied by the server.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class RechargeResponse {

    public static class RProduct {
        @SerializedName("productId")
        public String productId;

        @SerializedName("productName")
        public String productName;

        @SerializedName("price")
        public int price;

        @SerializedName("currency")
        public String currency;

        @SerializedName("rate")
        public int rate;

        @SerializedName("buyNum")
        public int buyNum;
        // 服务器已提供
        @SerializedName("productDesc")
        public String productDesc;

        @Override
        public final String toString() {
            // Prints every field, then imageRes=0 and sName='null' as fixed text. Those two are
            // not fields of this class, so they never change. The method is final, so subclasses
            // keep this format.
            return "RProduct{" +
                    "productId='" + productId + '\'' +
                    ", productName='" + productName + '\'' +
                    ", price=" + price +
                    ", currency='" + currency + '\'' +
                    ", rate=" + rate +
                    ", buyNum=" + buyNum +
                    ", productDesc='" + productDesc + '\'' +
                    ", imageRes=0" +
                    ", sName='null'" +
                    '}';
        }
    }

    public static class Simple {
        @SerializedName("products")
        public List<RechargeResponse.RProduct> products;
    }
}
