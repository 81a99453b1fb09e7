/*
 * Gson body pairing a message id with an int cType code.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

public class PraiseInfoBody {

    @SerializedName("msgId")
    public String msgId;
    @SerializedName("cType")
    public int cType;
}
