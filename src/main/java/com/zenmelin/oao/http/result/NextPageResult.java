/*
 * Generic Gson wrapper that pairs a payload of type T with a hasNext boolean.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class NextPageResult<T> {

    @SerializedName("hasNext")
    public boolean hasNext;

    @SerializedName("items")
    public T items;
}
