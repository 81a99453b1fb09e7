/*
 * Routes clicks from several chat and list views, chosen by a type code. It can toggle a story's
 * display flag, open a group detail, open a user's avatar, join a live room, or forward a banner
 * tap. The three Object fields hold differently typed values for each type and are cast inside
 * each branch. The chat branches read the application-wide ImManager instance and do nothing when
 * no message action listener is registered there. The banner branch likewise does nothing without
 * a banner click listener.
 */
package app.story;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import app.chat.im.ImManager;
import com.zenmelin.app.chat.model.EaseUser;
import com.zenmelin.app.chat.model.FamilyInviteMessage;
import com.zenmelin.app.chat.model.GroupApplyMessage;
import com.zenmelin.app.chat.model.LiveInviteMessage;
import com.zenmelin.app.chat.model.LiveMessage;
import com.zenmelin.oao.http.result.StoryListResponse;
import com.zenmelin.oao.manager.EnvKeys;
import com.zenmelin.oao.module.game.story.CreateStoryListFragment;
import com.zenmelin.oao.widget.banner.AppNoticeLayout;
import com.zenmelin.oao.widget.banner.FullscreenBanner;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class MessageCardClickListener implements View.OnClickListener {
    /**
     * 0 is the story toggle, 1 the family invite, 2 the group apply avatar, 3 the live invite, 4
     * the live message, and any other value the banner.
     */
    public final int type;
    public final Object anchor;
    public final Object source;
    public final Object payload;

    /**
     * Maps the holder to anchor, the message to source and the content to payload; types 1, 3 and
     * 4 read the fields in this layout.
     */
    public MessageCardClickListener(BaseViewHolder holder, Message message, MessageContent content, int type) {
        this.type = type;
        this.anchor = holder;
        this.source = message;
        this.payload = content;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        ImManager.MessageActionListener messageActionListener;
        // The value written into display when it is toggled on.
        int shown = 1;
        Object anchor = this.anchor;
        Object payload = this.payload;
        Object source = this.source;
        switch (this.type) {
            case 0: {
                StoryListResponse item = (StoryListResponse) source;
                CreateStoryListFragment.ListAdapter listAdapter = (CreateStoryListFragment.ListAdapter) payload;
                BaseViewHolder helper = (BaseViewHolder) anchor;
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(listAdapter, "this$0");
                Intrinsics.checkNotNullParameter(helper, "$helper");
                // Toggles between 0 and 1: a display of 0 becomes 1, and any non-zero value, such
                // as 3, becomes 0.
                item.display = item.display != 0 ? 0 : shown;
                // The "ui-score" payload lets the adapter rebind part of the row at the holder's
                // current layout position instead of the whole item.
                listAdapter.notifyItemChanged(helper.getLayoutPosition(), "ui-score");
                return;
            }
            case 1: {
                BaseViewHolder helper = (BaseViewHolder) anchor;
                Message msg = (Message) source;
                FamilyInviteMessage content = (FamilyInviteMessage) payload;
                Intrinsics.checkNotNullParameter(helper, "$helper");
                Intrinsics.checkNotNullParameter(msg, "$msg");
                Intrinsics.checkNotNullParameter(content, "$content");
                messageActionListener = ImManager.InstanceHolder.instance.messageActionListener;
                if (messageActionListener != null) {
                    View itemView = helper.itemView;
                    // The clan id is turned into a String because it is passed under "groupId" in
                    // a string-keyed argument map.
                    String groupId = String.valueOf(content.getClanId());
                    messageActionListener.onMessageLongClick(itemView, "GROUP_DETAIL", msg, MapsKt.mapOf(new Pair<>("groupId", groupId)));
                }
                return;
            }
            case 2: {
                Message msg = (Message) source;
                MessageContent content = (MessageContent) payload;
                // The anchor here is the avatar ImageView rather than a holder, so this type must
                // be built with the Object constructor.
                ImageView view = (ImageView) anchor;
                Intrinsics.checkNotNullParameter(msg, "$msg");
                messageActionListener = ImManager.InstanceHolder.instance.messageActionListener;
                // Only the message is null-checked; the content is cast to GroupApplyMessage only
                // once a listener exists, and a wrong class fails here.
                if (messageActionListener != null) {
                    GroupApplyMessage groupApplyMessage = (GroupApplyMessage) content;
                    String userId = groupApplyMessage.getUserId();
                    // The same user id supplies both the id and the environment key of the
                    // EaseUser.
                    String key = EnvKeys.environmentKey(groupApplyMessage.getUserId());
                    String nickName = groupApplyMessage.getNickName();
                    String userAvatar = groupApplyMessage.getUserAvatar();
                    messageActionListener.onMessageAvatarClick(view, new EaseUser(userId, key, nickName, userAvatar), msg);
                }
                return;
            }
            case 3: {
                BaseViewHolder helper = (BaseViewHolder) anchor;
                Message msg = (Message) source;
                LiveInviteMessage message = (LiveInviteMessage) payload;
                Intrinsics.checkNotNullParameter(helper, "$helper");
                Intrinsics.checkNotNullParameter(msg, "$msg");
                Intrinsics.checkNotNullParameter(message, "$message");
                messageActionListener = ImManager.InstanceHolder.instance.messageActionListener;
                if (messageActionListener != null) {
                    View itemView = helper.itemView;
                    Pair[] pairs = new Pair[2];
                    // roomNo comes from liveId and gameType from redirectType; these are the same
                    // two keys that case 4 fills from its own message class.
                    pairs[0] = new Pair<>("roomNo", message.liveId);
                    pairs[1] = new Pair<>("gameType", message.redirectType);
                    messageActionListener.onMessageLongClick(itemView, "JOIN_ROOM", msg, MapsKt.mapOf(pairs));
                }
                return;
            }
            case 4: {
                BaseViewHolder helper = (BaseViewHolder) anchor;
                Message msg = (Message) source;
                LiveMessage message = (LiveMessage) payload;
                Intrinsics.checkNotNullParameter(helper, "$helper");
                Intrinsics.checkNotNullParameter(msg, "$msg");
                Intrinsics.checkNotNullParameter(message, "$message");
                // The same JOIN_ROOM action as case 3, but built from a LiveMessage.
                messageActionListener = ImManager.InstanceHolder.instance.messageActionListener;
                if (messageActionListener != null) {
                    View itemView = helper.itemView;
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair<>("roomNo", message.roomNo);
                    int gameType = message.gameType;
                    // a game type of 0 falls back to type 8
                    Integer value = gameType == 0 ? 8 : gameType;
                    pairs[1] = new Pair<>("gameType", value);
                    messageActionListener.onMessageLongClick(itemView, "JOIN_ROOM", msg, MapsKt.mapOf(pairs));
                }
                return;
            }
            default: {
                AppNoticeLayout.BannerPagerAdapter pagerAdapter = (AppNoticeLayout.BannerPagerAdapter) source;
                View view = (View) payload;
                FullscreenBanner banner = (FullscreenBanner) anchor;
                // The pager adapter must be non-null; the banner tap is then passed on with the
                // tapped view and the banner model.
                Intrinsics.checkNotNullParameter(pagerAdapter, "this$0");
                Intrinsics.checkNotNullParameter(banner, "$banner");
                AppNoticeLayout.OnBannerClickListener bannerClickListener = pagerAdapter.getClickListener();
                if (bannerClickListener != null) {
                    // A null view throws here, before the callback is reached.
                    Intrinsics.checkNotNullExpressionValue(view, "view");
                    bannerClickListener.onBannerClick(view, banner);
                }
                return;
            }
        }
    }

    /**
     * Takes the fields in source, payload, anchor order. Type 0 and type 2 need this constructor,
     * because their source or anchor does not fit the typed one.
     */
    public MessageCardClickListener(Object source, Object payload, Object anchor, int type) {
        this.type = type;
        this.source = source;
        this.payload = payload;
        this.anchor = anchor;
    }
}
