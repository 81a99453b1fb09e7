/*
 * Gson model holding the chatting user under the JSON key chattingUser.
 */
package com.zenmelin.app.chat.model;

import com.google.gson.annotations.SerializedName;

public class ConversationExtField {

    @SerializedName("chattingUser")
    public EaseUser user;
}
