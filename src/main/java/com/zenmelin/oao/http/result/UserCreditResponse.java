/*
 * Gson model of one credit score change: the reason read from "name", the score, and the time read
 * from "timeInSecond".
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class UserCreditResponse {

    public static class CreditChangedItem {

        @SerializedName("name")
        public String reason; // 变分原因

        @SerializedName("score")
        public int score;

        @SerializedName("timeInSecond")
        public long timestamp;

    }
}
