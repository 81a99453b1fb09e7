/*
 * Gson-mapped holder whose nested Marker reads the JSON keys step and value as ints.
 */
package com.zenmelin.oao.module.game.story.data;

import com.google.gson.annotations.SerializedName;

public class QuestionDataSource {

    public static class Marker {

        @SerializedName("step")
        public int step;

        @SerializedName("value")
        public int value;
    }
}
