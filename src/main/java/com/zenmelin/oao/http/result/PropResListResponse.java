/*
 * Gson model of a prop resource: its meta id and icon, plus one file per platform read from the
 * separate iosFile and aosFile keys.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class PropResListResponse {

    public static class PropRes {
        @SerializedName("metaId")
        public String metaId;
        @SerializedName("icon")
        public String icon;
        @SerializedName("iosFile")
        public String iosFile;
        @SerializedName("aosFile")
        public String aosFile;
    }
}
