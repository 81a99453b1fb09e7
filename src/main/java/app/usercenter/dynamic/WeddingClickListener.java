/*
 * Handles clicks on the wedding card of a post, with the action chosen at construction. Action 0
 * opens the wedding invite screen for the wedding id, 1 opens the profile flow for the first
 * partner, and any other value opens it for the second partner. A partner who is the signed-in
 * user is not opened. Every branch reads weddingInfo from the activity's dynamicResponse, so both
 * must be set before a click.
 */
package app.usercenter.dynamic;

import android.view.View;

import com.zenmelin.oao.manager.UserDetailLauncher;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.usercenter.ui.DynamicDetailActivity;
import com.zenmelin.oao.module.wedding.ui.WeddingInviteActivity;

public final class WeddingClickListener implements View.OnClickListener {

    public final int action;
    public final DynamicDetailActivity activity;

    public WeddingClickListener(DynamicDetailActivity dynamicDetailActivity, int action) {
        this.action = action;
        this.activity = dynamicDetailActivity;
    }


    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                WeddingInviteActivity.Launcher.start(activity, activity.dynamicResponse.weddingInfo.wedId);
                break;
            case 1:
                // Builds a ChatOne from the partner's avatar, nickname and id, in the same way
                // ChatWithAuthorListener does for a post's author.
                if (!activity.dynamicResponse.weddingInfo.u1.getId().equals(UserSession.getInstance().getUserId())) {
                    ChatOne chat = new ChatOne(
                        activity.dynamicResponse.weddingInfo.u1.getAvatar(),
                        activity.dynamicResponse.weddingInfo.u1.getNickname(),
                        activity.dynamicResponse.weddingInfo.u1.getId()
                    );
                    UserDetailLauncher.openFromAppCompat(
                        activity.currentActivity,
                        chat
                    );
                }
                break;
            default:
                // Example: an action of 2 or of -1 lands here and uses u2.
                if (!activity.dynamicResponse.weddingInfo.u2.getId().equals(UserSession.getInstance().getUserId())) {
                    ChatOne chat2 = new ChatOne(
                        activity.dynamicResponse.weddingInfo.u2.getAvatar(),
                        activity.dynamicResponse.weddingInfo.u2.getNickname(),
                        activity.dynamicResponse.weddingInfo.u2.getId()
                    );
                    UserDetailLauncher.openFromAppCompat(
                        activity.currentActivity,
                        chat2
                    );
                }
                break;
        }
    }
}
