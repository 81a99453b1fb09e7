/*
 * Request body holding only message text, serialized by Gson as content.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

public class ChatMessageBody {

    @SerializedName("content")
    public String content;

    public ChatMessageBody(String content) {
        this.content = content;
    }
}
