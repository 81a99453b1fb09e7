/*
 * Gson wrapper for the currency list: Result holds ServerLoot entries under "loot".
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class GetCurrencyListResponse {

    public static class Result {
      @SerializedName("loot")
      public List<ServerLoot> loot;
    }
}
