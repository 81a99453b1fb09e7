package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecentGiftListResponse$Result {
    /**
     * Maps the key "his". It is null, not empty, when absent.
     */
    @SerializedName("his")
    public List<RecentGiftListResponse$Gift> giftList;
}
