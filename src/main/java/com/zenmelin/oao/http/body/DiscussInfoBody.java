/*
 * Gson body with an int type code, text and message id; callers assign fields directly.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

public class DiscussInfoBody {

    @SerializedName("pType")
    public int pType;
    @SerializedName("txt")
    public String txt;
    @SerializedName("msgId")
    public String msgId;
}
