/*
 * Gson models of a recharge reward period. Rst holds the period's id, name, end time and title
 * image, plus its list of items. Each Item carries two money values, its PropInfoLite loots and
 * the canFetch and fetch flags.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.module.store.data.PropInfoLite;
import java.util.List;

public class PayRewardResp {

    public static class Item {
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
        /**
         * canFetch and fetch are read from separate keys, and each stays false when its key is
         * absent.
         */
        @SerializedName("fetch")
        public boolean fetch;
    }

    public static class Rst {
        @SerializedName("id")
        public int id;// (uint32)
        @SerializedName("period")
        public String period;// (string)
        @SerializedName("endTs")
        public long endTs;// (uint64)
        @SerializedName("items")
        public List<PayRewardResp.Item> items;// ([]*PayRewardItem)
        @SerializedName("titleImgUrl")
        public String titleImgUrl;
    }
}
