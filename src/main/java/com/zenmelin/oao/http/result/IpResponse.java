/*
 * Gson holder for one JSON object with a single ip string.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class IpResponse {
    @SerializedName("ip")
    public String ip;
}
