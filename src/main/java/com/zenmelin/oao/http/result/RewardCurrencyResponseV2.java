/*
 * Gson model of a reply whose Result holds the ServerLoot list read from "loots".
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class RewardCurrencyResponseV2 {

    public static class Result {
        @SerializedName("loots")
        public List<ServerLoot> loots;
    }
}
