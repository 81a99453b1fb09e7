/*
 * BaseBody subclass whose only field is a content string, set once by the constructor.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

import com.zenmelin.oao.http.body.BaseBody;

public class FamilyApplyBody extends BaseBody{

    public FamilyApplyBody(String content) {
        this.content = content;
    }

    @SerializedName("content")
    public String content;
}
