/*
 * Plain body, not a BaseBody subclass, holding one content string set by the constructor.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

public class FamilyDescNoticeBody {
    public FamilyDescNoticeBody(String content) {
        this.content = content;
    }

    @SerializedName("content")
    public String content;
}
