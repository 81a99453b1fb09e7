/*
 * Gson model of server-sent flags: seven booleans that default to false and one integer joinRoom
 * that defaults to 0 when its key is missing from the JSON.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class NewUserGuideInfoResponse {

    @SerializedName("yesAndNo")
    public boolean yesAndNo;

    @SerializedName("question")
    public boolean question;

    @SerializedName("yes")
    public boolean yes;

    @SerializedName("no")
    public boolean no;

    @SerializedName("irre")
    public boolean irre;

    @SerializedName("clueList")
    public boolean clueList;

    @SerializedName("mark")
    public boolean mark;

    @SerializedName("joinRoom")
    public int joinRoom;
}
