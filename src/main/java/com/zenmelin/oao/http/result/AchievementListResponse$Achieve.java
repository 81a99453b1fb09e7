package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * Absent keys stay 0 or false after Gson parsing.
 */
public class AchievementListResponse$Achieve {
      @SerializedName("amount")
      public int amount;
      @SerializedName("mid")
      public int mid;
      @SerializedName("received")
      public boolean received;
      @SerializedName("step")
      public int step;
}
