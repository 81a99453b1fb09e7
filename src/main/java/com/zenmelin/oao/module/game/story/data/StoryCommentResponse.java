/*
 * Story comment read from JSON, with the author's score, text, ids, a nested user and a creation
 * timestamp. Implements Serializable so it can be passed whole.
 */
package com.zenmelin.oao.module.game.story.data;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.module.game.live.data.GetLantaRenListResponse;
import java.io.Serializable;

public class StoryCommentResponse implements Serializable {

    @SerializedName("score")
    public int score;

    @SerializedName("content")
    public String content;

    @SerializedName("scriptId")
    public String scriptId;

    @SerializedName("uid")
    public String uid;

    @SerializedName("user")
    public GetLantaRenListResponse.SimpleUser user;

    @SerializedName("createTs")
    public long createTs;

    /**
     * Marked transient, so both Java serialization and Gson's default settings skip it; it is a
     * local flag that reads back false after deserializing.
     */
    public transient boolean pending;
}
