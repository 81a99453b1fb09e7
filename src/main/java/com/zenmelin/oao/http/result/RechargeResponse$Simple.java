package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RechargeResponse$Simple {
    /**
     * Null, not an empty list, when the key is missing.
     */
    @SerializedName("products")
    public List<RechargeResponse$RProduct> products;
}
