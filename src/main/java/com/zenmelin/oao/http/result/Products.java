/*
 * Gson model that adds five string fields (no, type, tag, tTimes, cTimes) to the IProduct base
 * type.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.module.basic.bean.IProduct;

public class Products extends IProduct {

    @SerializedName("no")
    public String no;

    @SerializedName("type")
    public String type;

    @SerializedName("tag")
    public String tag;

    @SerializedName("tTimes")
    public String tTimes;

    @SerializedName("cTimes")
    public String cTimes;

}
