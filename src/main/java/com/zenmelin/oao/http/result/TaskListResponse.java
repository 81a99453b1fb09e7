/*
 * Gson models of the task list. Result pairs a Repo with a ServerLoot, and the Repo holds a
 * refresh count, a remaining time in seconds and the Task missions. All three classes here
 * implement Serializable, so a Result can be written as one object graph, for example with
 * putSerializable.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class TaskListResponse {

    /**
     * Serializable, so every type it holds, including TaskListResponse.Task, must stay Serializable
     * too.
     */
    public static class Repo implements Serializable {

        @SerializedName("freshTimes")
        public int freshTimes;
        @SerializedName("remainSecond")
        public long remainSecond;
        /**
         * missions is null when the key is missing. Otherwise Gson builds it as an ArrayList,
         * which is itself Serializable.
         */
        @SerializedName("missions")
        public List<TaskListResponse.Task> missions;

    }

    /**
     * Serializing this fails unless ServerLoot and TaskListResponse.Repo are Serializable.
     */
    public static class Result implements Serializable {

        @SerializedName("repo")
        public TaskListResponse.Repo repo;
        @SerializedName("loot")
        public ServerLoot loot;

    }

    /**
     * Task holds only primitives and Strings, which keeps it serializable. A field of a
     * non-Serializable type added here would make serializing a Repo fail.
     */
    public static class Task implements Serializable {

        @SerializedName("index")
        public int index;
        @SerializedName("mid")
        public int mid;
        @SerializedName("name")
        public String name;
        @SerializedName("desc")
        public String desc;
        @SerializedName("reward")
        public String reward;
        @SerializedName("amount")
        public int amount;
        @SerializedName("accepted")
        public boolean accepted;

    }
}
