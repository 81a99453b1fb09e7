/*
 * Request body naming a recipient and message text; the constructor's uid argument becomes the
 * toUid JSON field.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

public class ChatInfoBody {

    @SerializedName("toUid")
    public String toUid;
    @SerializedName("content")
    public String content;

    public ChatInfoBody(String uid, String content) {
        this.toUid = uid;
        this.content = content;
    }
}
