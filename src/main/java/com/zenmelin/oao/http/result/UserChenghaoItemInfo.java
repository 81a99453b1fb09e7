/*
 * Holds one user title record that Gson fills from the keys id, title, shortName and imgUrl;
 * absent keys leave fields null.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class UserChenghaoItemInfo {

    @SerializedName("id") // 称号id
    public String id;
    @SerializedName("title") // 证书标题
    public String title;
    @SerializedName("shortName") // 显示在头像下面的简短称号
    public String shortName;
    @SerializedName("imgUrl")
    public String imgUrl;
}
