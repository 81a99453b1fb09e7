/*
 * Gson model of one loot entry: id, name and type strings, amount and afterAmount integers, and
 * prizeAmt and prizeId. It overrides toString for readable logging.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class ServerLoot {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public String type;
    @SerializedName("amount")
    public int amount;
    @SerializedName("afterAmount")
    public int afterAmount;
    @SerializedName("prizeAmt")
    public int prizeAmt;
    @SerializedName("prizeId")
    public String prizeId;

    /**
     * Includes only id, name, type, amount and afterAmount, so prizeAmt and prizeId never appear
     * in the output. A null string field prints as null.
     */
    @Override
    public final String toString() {
        return "ServerLoot{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", amount=" + amount +
                ", afterAmount=" + afterAmount +
                '}';
    }
}
