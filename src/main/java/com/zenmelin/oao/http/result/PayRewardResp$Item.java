package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.module.store.data.PropInfoLite;

import java.util.List;

/**
 * Missing keys leave loots null, both flags false and the amounts at 0.
 */
public class PayRewardResp$Item {
    @SerializedName("id")
    public int id;
    @SerializedName("levelMoney")
    public int levelMoney;
    @SerializedName("money")
    public int money;
    @SerializedName("loots")
    public List<PropInfoLite> loots;
    @SerializedName("canFetch")
    public boolean canFetch;
    @SerializedName("fetch")
    public boolean fetch;
}
