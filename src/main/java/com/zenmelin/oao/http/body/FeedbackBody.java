/*
 * Gson body for feedback; several fields are renamed on the wire, such as type as feedType,
 * mobileDetail as model and networkDetail as netEnv.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

public class FeedbackBody {
    @SerializedName("feedType")
    public int type;
    @SerializedName("content")
    public String content;
    @SerializedName("model")
    public String mobileDetail;
    @SerializedName("netEnv")
    public String networkDetail;
    @SerializedName("gameName")
    public String gameName;
    @SerializedName("gameInfo")
    public String gameInfo;
}
