package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so Java serialization needs nothing more here.
 */
public class TaskListResponse$Task implements Serializable {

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
