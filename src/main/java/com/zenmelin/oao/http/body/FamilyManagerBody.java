/*
 * BaseBody subclass carrying two int rank values.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

import com.zenmelin.oao.http.body.BaseBody;

/** 将 originRank 设置成 rank。 */
public class FamilyManagerBody extends BaseBody{
    @SerializedName("rank")
    public int rank;
    @SerializedName("originRank")
    public int originRank;

    /**
     * Arguments come as originRank first, then rank, the reverse of the field order; swapping them
     * sends the change backwards.
     */
    public FamilyManagerBody(int originRank, int rank) {
        this.originRank = originRank;
        this.rank = rank;
    }
}
