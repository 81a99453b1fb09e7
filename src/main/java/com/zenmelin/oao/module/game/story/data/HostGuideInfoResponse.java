/*
 * Gson-mapped response with a state code and current and target game counts, taken as sent.
 */
package com.zenmelin.oao.module.game.story.data;

import com.google.gson.annotations.SerializedName;

public class HostGuideInfoResponse {

    @SerializedName("state")
    public int state;

    @SerializedName("currentGameNum")
    public int currentGameNum;

    @SerializedName("targetGameNum")
    public int targetGameNum;
}
