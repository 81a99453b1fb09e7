/*
 * Statistics body built two ways: an event-type-and-uid constructor, or a purchase factory that
 * fills user, product, price, platform and channel from session and channel helpers.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.util.ChannelUtil;

public class StatBody {
    @SerializedName("channelId")
    public String channelId;
    @SerializedName("money")
    public String money;
    @SerializedName("os")
    public String platform;
    @SerializedName("userId")
    public String userId;
    @SerializedName("productId")
    public String productId;
    @SerializedName("eventType")
    public int eventType;
    @SerializedName("uid")
    public String uid;

    public StatBody() {
    }

    public StatBody(int eventType, String uid) {
        this.eventType = eventType;
        this.uid = uid;
    }

    /**
     * Reads the user id from the UserSession singleton at call time; in the result eventType stays
     * 0 and uid stays null.
     */
    public static StatBody createPurchaseBody(String productId, String price) {
        StatBody purchaseBody = new StatBody();
        purchaseBody.userId = UserSession.getInstance().getUserId();
        purchaseBody.productId = productId;
        purchaseBody.money = price;
        // platform is the literal android, sent under the key os.
        purchaseBody.platform = "android";
        purchaseBody.channelId = ChannelUtil.getChannel();
        return purchaseBody;
    }
}
