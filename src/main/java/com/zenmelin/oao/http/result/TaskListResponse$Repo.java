package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every type it holds, including TaskListResponse$Task, must stay Serializable
 * too.
 */
public class TaskListResponse$Repo implements Serializable {

    @SerializedName("freshTimes")
    public int freshTimes;
    @SerializedName("remainSecond")
    public long remainSecond;
    @SerializedName("missions")
    public List<TaskListResponse$Task> missions;

}
