/*
 * Opens the user detail screen for a ChatOne given at construction time, so every click on the
 * bound view shows that same user.
 */
package app.usercenter.dynamic;

import android.view.View;

import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.usercenter.ui.DynamicDetailActivity;
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2;

public final class OpenUserDetailListener implements View.OnClickListener {

    public final DynamicDetailActivity activity;
    public final ChatOne chat;

    public OpenUserDetailListener(DynamicDetailActivity dynamicDetailActivity,
                                  ChatOne chat) {
        this.activity = dynamicDetailActivity;
        this.chat = chat;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the author and wedding listeners, no check against the signed-in user is made
        // before launching.
        UserDetailActivityV2.Launcher.start(activity, chat);
    }
}
