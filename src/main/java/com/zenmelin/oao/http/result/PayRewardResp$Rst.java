package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayRewardResp$Rst {
    /**
     * Java int is signed, so a uint32 above 2,147,483,647 reads as negative.
     */
    @SerializedName("id")
    public int id;// (uint32)
    @SerializedName("period")
    public String period;// (string)
    @SerializedName("endTs")
    public long endTs;// (uint64)
    @SerializedName("items")
    public List<PayRewardResp$Item> items;// ([]*PayRewardItem)
    @SerializedName("titleImgUrl")
    public String titleImgUrl;
}
