package com.zenmelin.oao.manager.db.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One attachment of an email: a meta item and its amount. type and name are filled from the meta
 * data when shown.
 */
public class AttachItem {
    @SerializedName("metaId")
    public String metaId;
    @SerializedName("amount")
    public int amount;
    @SerializedName("type")
    public String type;
    @SerializedName("name")
    public String name;
}
