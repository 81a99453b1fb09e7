/*
 * Gson shape of the reward check: script and social arrive as ints and mission as a boolean, each
 * 0 or false when absent.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class GetHasRewardTaskResponse {

    public static class Result {
      @SerializedName("script")
      public int script;

      @SerializedName("social")
      public int social;

      @SerializedName("mission")
      public boolean mission;

    }
}
