/*
 * Opens the profile flow for the author of the post shown in DynamicDetailActivity when the view
 * is clicked, building a ChatOne from the post's avatar, nickname and user id.
 */
package app.usercenter.dynamic;

import android.view.View;

import com.zenmelin.oao.manager.UserDetailLauncher;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.usercenter.ui.DynamicDetailActivity;

public final class ChatWithAuthorListener implements View.OnClickListener {
    public final DynamicDetailActivity activity;

    public ChatWithAuthorListener(DynamicDetailActivity dynamicDetailActivity) {
        this.activity = dynamicDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        // Clicking one's own post does nothing, because the author id is compared with the
        // signed-in session's id; dynamicResponse and its userId must be non-null here.
        if (!this.activity.dynamicResponse.userId.equals(UserSession.getInstance().getUserId())) {
            ChatOne chatOne = new ChatOne(
                this.activity.dynamicResponse.avatar,
                this.activity.dynamicResponse.nickname,
                this.activity.dynamicResponse.userId
            );
            UserDetailLauncher.openFromAppCompat(
                this.activity.currentActivity,
                chatOne
            );
        }
    }
}
