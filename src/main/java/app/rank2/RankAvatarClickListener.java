/*
 * Click handler for one of the three top-rank avatar views in StoryRankFragment. It reads the rank
 * item of the chosen view and passes that user's id to openChatWithUser. A view with no rank item
 * makes the click do nothing. An item whose user is null still calls openChatWithUser, but with a
 * null id.
 */
package app.rank2;

import android.view.View;

import com.zenmelin.oao.http.result.StoryRankResponse;
import com.zenmelin.oao.module.rank.ui.StoryRankFragment;
import com.zenmelin.oao.module.rank.view.RankTopAvatarView;

/**
 * Click handler for the top three avatars; index 0 and 1 pick the first two, any other value the third.
 */
public final class RankAvatarClickListener implements View.OnClickListener {
    public final int index;
    public final StoryRankFragment owner;

    public RankAvatarClickListener(StoryRankFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Stays null unless a user is found, and it is the value passed on in every branch.
        String str = null;
        switch (this.index) {
            case 0:
                StoryRankFragment fragment = this.owner;
                // The view is used without a null check, so it must exist by the time a click
                // arrives.
                RankTopAvatarView rankTopAvatarView = fragment.getFirstRankView();
                StoryRankResponse.RankItem rankItem = rankTopAvatarView.getRankItem();
                if (rankItem != null) {
                    StoryRankResponse.User user = rankItem.getUser();
                    if (user != null) {
                        str = user.getId();
                    }
                    // Reached with str still null when the item has no user, so the chat call
                    // receives null.
                    fragment.openChatWithUser(str);
                    return;
                }
                // A missing rank item ends the click silently, without calling openChatWithUser.
                return;
            case 1:
                StoryRankFragment fragment2 = this.owner;
                // Same flow as case 0 but for the second avatar view.
                RankTopAvatarView rankTopAvatarView2 = fragment2.getSecondRankView();
                StoryRankResponse.RankItem rankItem2 = rankTopAvatarView2.getRankItem();
                if (rankItem2 != null) {
                    StoryRankResponse.User user2 = rankItem2.getUser();
                    if (user2 != null) {
                        str = user2.getId();
                    }
                    fragment2.openChatWithUser(str);
                    return;
                }
                return;
            default:
                StoryRankFragment fragment3 = this.owner;
                // Same flow again for the third view; a negative index also lands here, e.g. -1
                // opens the third avatar's chat.
                RankTopAvatarView rankTopAvatarView3 = fragment3.getThirdRankView();
                StoryRankResponse.RankItem rankItem3 = rankTopAvatarView3.getRankItem();
                if (rankItem3 != null) {
                    StoryRankResponse.User user3 = rankItem3.getUser();
                    if (user3 != null) {
                        str = user3.getId();
                    }
                    fragment3.openChatWithUser(str);
                    return;
                }
                return;
        }
    }
}
