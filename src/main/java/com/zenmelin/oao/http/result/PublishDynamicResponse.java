/*
 * Gson wrapper that pairs the returned post, parsed as a PersonalDynamicResponse, with the cPostId
 * string stored in flagTs.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class PublishDynamicResponse {

    @SerializedName("post")
    public PersonalDynamicResponse dynamic;

    @SerializedName("cPostId")
    public String flagTs;
}
