/*
 * Gson data holder for a product entry, with no methods and no parceling.
 */
package com.zenmelin.oao.module.basic.bean;

import com.google.gson.annotations.SerializedName;

public class IProduct {

    @SerializedName("productId")
    public String productId;

    @SerializedName("productName")
    public String productName;

    @SerializedName("icon")
    public String icon = "";

    @SerializedName("productDesc")
    public String productDesc;

    @SerializedName("originPrice")
    public Float originPrice;

    @SerializedName("price")
    public Float price;

    @SerializedName("buyNum")
    public String buyNum;

    @SerializedName("first")
    public boolean first;

    @SerializedName("fbreward")
    public String fbreward;
}
