/*
 * Gson-mapped page of a cursor-paged list: the items, their count, a next cursor and whether more
 * follow.
 */
package com.zenmelin.oao.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CursorResult<E> {
    @SerializedName("count")
    public int count;
    @SerializedName("next")
    public String next;
    @SerializedName("hasNext")
    public boolean hasNext;
    @SerializedName("items")
    public List<E> items;
}
