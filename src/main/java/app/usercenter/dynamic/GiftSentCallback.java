/*
 * Runs after a gift is sent on a post. It marks the post as gifted, adds the gift amount to its
 * count and redraws the count. It plays the gift effect only when gift details are present, then
 * asks the presenter, if any, to refresh the top of the post.
 */
package app.usercenter.dynamic;

import app.contract.DynamicView;

import com.zenmelin.oao.module.gifts.data.GiftActionInfo;
import com.zenmelin.oao.module.gifts.data.GiftReceive;
import com.zenmelin.oao.module.usercenter.ui.DynamicDetailActivity;
import kotlin.jvm.functions.Function3;

public final class GiftSentCallback implements Function3 {

    public final DynamicDetailActivity activity;

    public GiftSentCallback(DynamicDetailActivity dynamicDetailActivity) {
        this.activity = dynamicDetailActivity;
    }

    @Override
    public final Object invoke(Object actionInfo,
                          Object receive,
                          Object listener) {
        GiftActionInfo info = (GiftActionInfo) actionInfo;
        GiftReceive receive2 = (GiftReceive) receive;
        DynamicDetailActivity dynamicDetailActivity = this.activity;
        dynamicDetailActivity.dynamicResponse.sendGift = true;
        // Example: a giftNum of 5 and an amount of 3 leave 8 before refreshGiftNum redraws it.
        dynamicDetailActivity.dynamicResponse.giftNum += info.getAmount();
        this.activity.refreshGiftNum();
        if (info.getGiftInfo() != null) {
            this.activity.exposureHelper.showGiftEffect(receive2);
        }
        if ((DynamicView) this.activity.getPresenter() != null) {
            ((DynamicView) this.activity.getPresenter()).onTopUpdated(
                this.activity.postId
            );
        }
        // The third argument is ignored, and null is returned because Function3 needs a result.
        return null;
    }
}
