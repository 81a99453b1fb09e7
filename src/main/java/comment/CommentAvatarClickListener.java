/*
 * Opens the user detail screen for the author of a comment when the avatar is clicked. Clicks on
 * the current user's own comments do nothing.
 */
package comment;

import android.content.Context;
import android.view.View;

import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.manager.UserDetailLauncher;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.usercenter.adapter.DynamicDiscussListAdapter;

public final class CommentAvatarClickListener implements View.OnClickListener {
    public final CommentResponse response;

    public final Context context;

    /**
     * The adapter argument is accepted but not stored or used.
     */
    public CommentAvatarClickListener(DynamicDiscussListAdapter dynamicDiscussListAdapter, CommentResponse commentResponse, Context context) {
        this.response = commentResponse;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // Calls equals on pUid, so it must be non-null; a match with the session user id stops the
        // navigation.
        if (this.response.pUid.equals(
                UserSession.getInstance().getUserId())) {
            return;
        }
        // Builds the target from the comment's avatar, nickname and user id.
        UserDetailLauncher.openFromContext(this.context, new ChatOne(this.response.avatar, this.response.pNickname, this.response.pUid));
    }
}
