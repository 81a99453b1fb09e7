/*
 * Gson-mapped pair of counts, right and total; nothing here checks one against the other.
 */
package com.zenmelin.oao.module.game.story.data;

import com.google.gson.annotations.SerializedName;

public class QuestionTestResultBody {

    @SerializedName("right")
    public int right;

    @SerializedName("total")
    public int total;
}
