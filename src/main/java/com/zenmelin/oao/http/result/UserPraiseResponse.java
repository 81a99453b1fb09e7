/*
 * Holds one praising user's uid, nickname and avatar as Gson reads them; absent keys stay null.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class UserPraiseResponse {

    @SerializedName("uid")
    public String uid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;

}
