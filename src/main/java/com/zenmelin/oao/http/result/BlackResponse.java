/*
 * Gson shape of one blocked user entry: id, nickname, avatar and sex, with sex left at 0 when the
 * key is absent.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class BlackResponse {

    public static class Simple {
      @SerializedName("id")
      public String id;

      @SerializedName("nickname")
      public String nickname;

      @SerializedName("avatar")
      public String avatar;

      @SerializedName("sex")
      public int sex;
    }
}
