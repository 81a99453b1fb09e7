/*
 * Opens the gift list screen for the post shown in DynamicDetailActivity, passing the post's
 * author as a SimpleUser together with the post id.
 */
package app.usercenter.dynamic;

import android.view.View;

import com.zenmelin.oao.data.SimpleUser;
import com.zenmelin.oao.module.rank.ui.DynamicGiftActivity;
import com.zenmelin.oao.module.usercenter.ui.DynamicDetailActivity;

public final class OpenDynamicGiftListener implements View.OnClickListener {
    public final DynamicDetailActivity activity;

    public OpenDynamicGiftListener(DynamicDetailActivity dynamicDetailActivity) {
        this.activity = dynamicDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        // Clicks made before the post has loaded do nothing; the fourth SimpleUser argument is
        // passed as the fixed value 2.
        if (this.activity.dynamicResponse != null) {
            DynamicGiftActivity.Launcher.start(
                this.activity,
                new SimpleUser(
                    this.activity.dynamicResponse.userId,
                    this.activity.dynamicResponse.nickname,
                    this.activity.dynamicResponse.avatar,
                    2
                ),
                this.activity.postId
            );
        }
    }
}
