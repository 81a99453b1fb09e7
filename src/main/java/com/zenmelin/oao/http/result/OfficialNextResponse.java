/*
 * Gson model holding an id, a booked flag, bookNum kept as a string rather than a number, and
 * openTs as a long.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class OfficialNextResponse {

    @SerializedName("id")
    public String id;

    @SerializedName("booked")
    public boolean booked;

    @SerializedName("bookNum")
    public String bookNum;

    @SerializedName("openTs")
    public long openTs;


}
