package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID; changing fields changes the computed ID and breaks
 * reading older serialized copies.
 */
public class GetGoodsInfoResponse$GoodsInfo implements Serializable {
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
