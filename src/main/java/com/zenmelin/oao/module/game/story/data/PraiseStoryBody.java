/*
 * Request body with comment text, an integer score, and game, script and user ids, serialized
 * under the listed keys.
 */
package com.zenmelin.oao.module.game.story.data;

import com.google.gson.annotations.SerializedName;

public class PraiseStoryBody {

    @SerializedName("content")
    public String content;

    @SerializedName("score")
    public int score;

    @SerializedName("gameId")
    public String gameId;

    @SerializedName("scriptId")
    public String scriptId;

    @SerializedName("uid")
    public String uid;
}
