/*
 * Gson model of a reward: an id, an integer amount, a type string and a nested ServerLoot object.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class RewardResponse {
    @SerializedName("id")
    public String id;
    @SerializedName("amount")
    public int amount;
    @SerializedName("type")
    public String type;
    @SerializedName("loot")
    public ServerLoot loot;
}
