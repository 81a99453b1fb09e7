package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializing this fails unless ServerLoot and TaskListResponse$Repo are Serializable.
 */
public class TaskListResponse$Result implements Serializable {

    @SerializedName("repo")
    public TaskListResponse$Repo repo;
    @SerializedName("loot")
    public ServerLoot loot;

}
