/*
 * Report body with many optional fields assigned directly by the caller; int fields serialize as 0
 * when unset, while string fields stay null.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

public class ProsecuteBody {

    @SerializedName("numType")
    public int numType;
    @SerializedName("roomNo")
    public String roomNo;
    @SerializedName("msgId")
    public String msgId;
    @SerializedName("type")
    public int type;
    @SerializedName("subType")
    public int subType;
    @SerializedName("desc")
    public String desc;
    @SerializedName("cType")
    public int cType;
    @SerializedName("content")
    public String content;
    @SerializedName("gameType")
    public int gameType;

    @SerializedName("pics")
    public String pics;

    /**
     * familyId is sent under the key clanId.
     */
    @SerializedName("clanId")
    public String familyId;


    /**
     * messageId and msgId are two separate keys; the caller decides which one a given report
     * fills.
     */
    @SerializedName("toUid")
    public String toUid;
    @SerializedName("messageId")
    public String messageId;
}
