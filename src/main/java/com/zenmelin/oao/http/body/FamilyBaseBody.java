/*
 * BaseBody subclass holding a name and an avatar string.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

import com.zenmelin.oao.http.body.BaseBody;

public class FamilyBaseBody extends BaseBody{
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;

    public FamilyBaseBody(String avatar, String name) {
        this.avatar = avatar;
        this.name = name;
    }

    /**
     * Leaves name null, so under Gson's default settings the name key is left out and only avatar
     * is sent.
     */
    public FamilyBaseBody(String avatar) {
        this.avatar = avatar;
    }
}
