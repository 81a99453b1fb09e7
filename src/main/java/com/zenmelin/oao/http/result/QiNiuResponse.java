/*
 * Gson model holding two strings, a token and an img.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class QiNiuResponse {

    @SerializedName("token")
    public String token;

    @SerializedName("img")
    public String img;

}
