/*
 * Implements many unrelated click actions in one View.OnClickListener, chosen by the kind passed
 * to the constructor together with two untyped objects, target and extra. onClick casts target and
 * extra to the types its branch expects, so a handler built with mismatched objects throws
 * ClassCastException only when the view is clicked. Kinds 0 to 13 each have their own branch, and
 * every other value falls through to the share-board branch. Most branches forward the click to a
 * listener read from target or extra and skip the call when that listener is null.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.zenmelin.app.chat.model.EaseUser;
import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.http.result.FriendResponse;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.family.adapter.FamilyMemberListAdapter;
import com.zenmelin.oao.module.game.live.auction.AuctionMainLayout;
import com.zenmelin.oao.module.game.live.chatview.LiveChatRow;
import com.zenmelin.oao.module.game.live.widget.AuctionAvatarView;
import com.zenmelin.oao.module.game.live.widget.BaseLiveAvatarView;
import com.zenmelin.oao.module.game.live.widget.LiveStateView;
import com.zenmelin.oao.module.game.live.widget.VoiceAvatarView;
import com.zenmelin.oao.module.game.live.widget.VoiceUserLayout;
import com.zenmelin.oao.module.game.live.widget.WeddingAvatarView;
import com.zenmelin.oao.module.game.live.widget.WeddingUserLayout;
import com.zenmelin.oao.module.game.story.adapter.ScriptTextRoomMessageAdapter;
import com.zenmelin.oao.module.game.story.widgets.ScriptAvatarView;
import com.zenmelin.oao.module.gifts.view.ComboFloatingActionButton;
import com.zenmelin.oao.module.relationship.ui.LoversMainActivity;
import com.zenmelin.oao.module.wedding.data.WeddingStatusResult;
import com.zenmelin.oao.module.wedding.ui.DivorceActivity;
import com.zenmelin.wolf.common.protocol.Wed;

import app.chat.im.ImManager;
import app.live.room.LiveRoomListener;
import app.live.room.WeddingRoomPresenter;
import app.live.seat.SeatClickListener;
import app.lovers.LimitRelationDialog;
import app.model.GiftSlot;
import app.model3.GamePosition;
import app.share.ItemFilter;
import app.share.MenuItem2;
import app.share.ShareBoardAdapter;
import app.textextra.TextExtraBean;

import io.rong.imlib.model.Message;

/**
 * Holds no state beyond the three constructor values, so one instance can stay on a view for every
 * click.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; each case shows the types it expects for target and extra.
     */
    public final int kind;

    public final Object target;
    public final Object extra;

    public ClickHandler(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Switch the video clarity to the tapped entry and highlight it in the list
                JzvdStd player = (JzvdStd) target;
                ViewGroup layout = (LinearLayout) extra;
                // The clicked view's tag must be an Integer URL index; a missing tag fails on
                // unboxing.
                int index = (Integer) view.getTag();
                JZDataSource source = player.jzDataSource;
                source.currentUrlIndex = index;
                // The playback position is read after the new index is stored in source and before
                // player.jzDataSource and player.seekToInAdvance are reassigned.
                long position = player.getCurrentPositionWhenPlaying();
                // source is already the player's own data source object, so this assignment keeps
                // the same object with its updated index.
                player.jzDataSource = source;
                player.seekToInAdvance = position;
                player.onStatePreparingChangeUrl();
                player.titleTextView.setText(source.title);
                TextView clarity = player.clarity;
                JZDataSource current = player.jzDataSource;
                // The clarity label shows the key of the selected entry, read through
                // getCurrentKey after the index change.
                clarity.setText(current.getCurrentKey().toString());
                // Children of extra are treated as TextViews in URL-index order; the child at
                // currentUrlIndex gets the accent colour and the rest are set to white.
                for (int i = 0; i < layout.getChildCount(); i++) {
                    if (i == player.jzDataSource.currentUrlIndex) {
                        ((TextView) layout.getChildAt(i)).setTextColor(Color.parseColor("#fff85959"));
                    } else {
                        ((TextView) layout.getChildAt(i)).setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                // clarityPopWindow may be null, so it is dismissed only when present.
                PopupWindow popup = player.clarityPopWindow;
                if (popup != null) {
                    popup.dismiss();
                }
                break;
            }
            case 1: {
                BaseTransientBottomBar bar = (Snackbar) target;
                View.OnClickListener listener = (View.OnClickListener) extra;
                // This branch has no null check, so extra must be a non-null listener. It runs
                // before dismiss() is called on the bar.
                listener.onClick(view);
                bar.dismiss();
                break;
            }
            case 2: {
                FriendResponse.Simple item = (FriendResponse.Simple) target;
                RecyclerView.Adapter adapter = (FamilyMemberListAdapter) extra;
                // XOR with true flips the flag, so false becomes true and true becomes false; the
                // whole list is then redrawn.
                item.recentlyAdded ^= true;
                adapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                Wed.SWeddingStatusStart start = (Wed.SWeddingStatusStart) target;
                WeddingRoomPresenter presenter = (WeddingRoomPresenter) extra;
                // Before the wedding has started, the ready action is refused: readyRejected is
                // set, a message is shown and nothing is sent.
                if (start.getWeddingStatus() == Wed.WeddingStatus.WEDDING_INIT) {
                    presenter.readyRejected = true;
                    presenter.activity.showMessage("\u5a5a\u793c\u672a\u5f00\u59cb\uff0c\u4e0d\u80fd\u51c6\u5907");
                } else {
                    // ready stays null when there is no room callback; null and false both select
                    // the second label at the end of this branch.
                    Boolean ready = null;
                    LiveRoomListener roomListener = presenter.getRoomCallback();
                    if (roomListener != null) {
                        ready = roomListener.sendWeddingAction(Wed.WeddingActionType.WEDDING_ACTION_READY, null);
                    }
                    WeddingUserLayout userLayout = presenter.getUserLayout();
                    if (userLayout != null) {
                        String userId = UserSession.getInstance().getUserId();
                        WeddingAvatarView avatarView = userLayout.findSeatOf(userId);
                        if (avatarView != null) {
                            // The user's own seat is marked ready whether or not the action was
                            // sent or accepted.
                            avatarView.setReady(true);
                        }
                    }
                    TextView readyButton = presenter.getReadyButton();
                    if (readyButton != null) {
                        readyButton.setText(Boolean.TRUE.equals(ready) ? "\u5df2\u51c6\u5907" : "\u51c6\u5907");
                    }
                }
                break;
            }
            case 4: {
                BaseLiveAvatarView avatarView = (AuctionAvatarView) target;
                AuctionMainLayout layout = (AuctionMainLayout) extra;
                // Clicks on seats without a position are ignored; otherwise the seat type, seat
                // number and avatar view go to the layout's seat listener.
                GamePosition position = avatarView.getPosition();
                if (position != null) {
                    SeatClickListener seatClickListener = layout.getAvatarClickListener();
                    if (seatClickListener != null) {
                        seatClickListener.onSeatClick(position.getType(), position.getSeatNum(), avatarView);
                    }
                }
                break;
            }
            case 5: {
                LiveChatRow row = (LiveChatRow) target;
                GiftSlot message = (GiftSlot) extra;
                kotlin.jvm.functions.Function2 actionListener = row.getOnMessageClickListener();
                if (actionListener != null) {
                    // The Kotlin Function2 is called with the GiftSlot and the Integer 1, and its
                    // return value is discarded.
                    actionListener.invoke(message, 1);
                }
                break;
            }
            case 6: {
                LiveStateView stateView = (LiveStateView) target;
                View.OnClickListener listener = (View.OnClickListener) extra;
                // The new checked state is the inverse of the current selected state; the optional
                // listener then receives the state view, not the clicked view.
                stateView.setChecked(!stateView.isSelected());
                if (listener != null) {
                    listener.onClick(stateView);
                }
                break;
            }
            case 7: {
                BaseLiveAvatarView avatarView = (VoiceAvatarView) target;
                VoiceUserLayout layout = (VoiceUserLayout) extra;
                // Same as the auction seat branch, except that the listener is read from the
                // layout's onAvatarViewClickListener field.
                GamePosition position = avatarView.getPosition();
                if (position != null) {
                    SeatClickListener seatClickListener = layout.onAvatarViewClickListener;
                    if (seatClickListener != null) {
                        seatClickListener.onSeatClick(position.getType(), position.getSeatNum(), avatarView);
                    }
                }
                break;
            }
            case 8: {
                BaseQuickAdapter adapter = (ScriptTextRoomMessageAdapter) target;
                RecyclerView.ViewHolder holder = (BaseViewHolder) extra;
                BaseQuickAdapter.OnItemClickListener onItemClickListener = adapter.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the holder
                    // has no current position, and that value is passed on unchanged.
                    onItemClickListener.onItemClick(adapter, holder.itemView, holder.getAdapterPosition());
                }
                break;
            }
            case 9: {
                View.OnClickListener listener = (View.OnClickListener) target;
                ScriptAvatarView avatarView = (ScriptAvatarView) extra;
                if (listener != null) {
                    // The avatar view, not the clicked view, is passed to the listener.
                    listener.onClick(avatarView);
                }
                break;
            }
            case 10: {
                // values ends up as {0, maxProgress}; with a max of 100 the animator counts from 0
                // to 100 over 4000 ms, and each click starts it again from 0.
                int[] values = new int[2];
                values[0] = 0;
                ComboFloatingActionButton button = (ComboFloatingActionButton) target;
                View.OnClickListener listener = (View.OnClickListener) extra;
                ValueAnimator animator = button.getProgressAnimator();
                values[1] = button.getMaxProgress();
                animator.setIntValues(values);
                animator.setDuration(4000L);
                animator.start();
                // The listener runs after the animation has started and receives the clicked view.
                if (listener != null) {
                    listener.onClick(view);
                }
                break;
            }
            case 11: {
                RecyclerView.ViewHolder holder = (BaseViewHolder) target;
                TextExtraBean bean = (TextExtraBean) extra;
                // The dialog is built with the item view's context and uses the bean's id as the
                // propose id.
                Context context = holder.itemView.getContext();
                int proposeId = bean.getId();
                new LimitRelationDialog(context, proposeId).showDialog();
                break;
            }
            case 12: {
                WeddingStatusResult result = (WeddingStatusResult) target;
                BaseActivity activity = (DivorceActivity) extra;
                // LoversMainActivity is launched and the current activity finished only when no
                // lovers prop is set; otherwise a message is shown and the activity stays open.
                if (result.getLoversProp() == null) {
                    LoversMainActivity.Launcher.start(activity, null, null);
                    activity.finish();
                } else {
                    activity.showMessage("\u60a8\u5f53\u524d\u4f69\u6234\u4e86\u5355\u8eab\u6212\uff0c\u5fc5\u987b\u6458\u6389\u5355\u8eab\u6212\u6307\u624d\u80fd\u6c42\u5a5a~");
                }
                break;
            }
            case 13: {
                Message message = (Message) target;
                EaseUser user = (EaseUser) extra;
                // The provider is read from the ImManager singleton on each click, so a provider
                // set after this handler was created is still used.
                ImManager.AvatarUiProvider avatarClickListener = ImManager.InstanceHolder.instance.avatarProvider;
                if (avatarClickListener != null) {
                    avatarClickListener.onAvatarClick(view, user, message);
                }
                break;
            }
            default: {
                // Reached for every kind other than 0 to 13.
                ShareBoardAdapter adapter = (ShareBoardAdapter) target;
                MenuItem2 item = (MenuItem2) extra;
                // The adapter's item filter, when set, receives the share menu item.
                ItemFilter itemListener = adapter.getListener();
                if (itemListener != null) {
                    itemListener.accept(item);
                }
                break;
            }
        }
    }
}
