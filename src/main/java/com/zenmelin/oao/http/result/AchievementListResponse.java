/*
 * Gson shape of the achievement list: Result holds the entries under "achieves", and each Achieve
 * carries amount, mid, received and step, which read as 0 or false when a key is absent.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class AchievementListResponse {

    public static class Achieve {
          @SerializedName("amount")
          public int amount;
          @SerializedName("mid")
          public int mid;
          @SerializedName("received")
          public boolean received;
          @SerializedName("step")
          public int step;
    }

    public static class Result {
      @SerializedName("achieves")
      public List<AchievementListResponse.Achieve> achieves;
    }
}
