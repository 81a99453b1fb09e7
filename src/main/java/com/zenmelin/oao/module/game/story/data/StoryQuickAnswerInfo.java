/*
 * Gson-mapped holder for a single answer string.
 */
package com.zenmelin.oao.module.game.story.data;

import com.google.gson.annotations.SerializedName;

public class StoryQuickAnswerInfo {

    @SerializedName("answer")
    public String answer;
}
