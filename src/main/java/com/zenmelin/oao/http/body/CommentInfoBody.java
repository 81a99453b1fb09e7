/*
 * Gson body pairing a post id with comment text, set field by field.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

public class CommentInfoBody {

    @SerializedName("postId")
    public String postId;
    @SerializedName("txt")
    public String txt;
}
