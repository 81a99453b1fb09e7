/*
 * Click handler for family game invite rows. It passes a JOIN_ROOM action to the IM manager's
 * message action listener, with the invite's room number and game type as extras. Kind picks one
 * of five branches (cases 0 to 3 and the default), but all five run the same steps, so every kind
 * gives the same result. Each branch checks the holder, message and invite content for null, then
 * does nothing if no listener is registered. The listener is called with the row's itemView rather
 * than the clicked view.
 */
package app.chat.row;

import android.view.View;

import app.chat.im.ImManager;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.app.chat.model.FamilyGameInviteMessage;

import io.rong.imlib.model.Message;

public final class JoinRoomClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseViewHolder holder;
    public final Message message;
    public final FamilyGameInviteMessage content;

    /**
     * roomNo and gameType are read from the stored invite at click time, not here at construction.
     */
    public JoinRoomClickListener(BaseViewHolder baseViewHolder, Message message, FamilyGameInviteMessage familyGameInviteMessage, int kind) {
        this.kind = kind;
        this.holder = baseViewHolder;
        this.message = message;
        this.content = familyGameInviteMessage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FamilyGameInviteMessage familyGameInviteMessage = this.content;
        Message message = this.message;
        BaseViewHolder baseViewHolder = this.holder;
        // Every case below performs identical steps, so any kind value, including negatives or
        // values above 3, sends the same action and extras.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(baseViewHolder, "$helper");
                Intrinsics.checkNotNullParameter(message, "$msg");
                // These checks throw if any captured object is null, before the listener is
                // consulted.
                Intrinsics.checkNotNullParameter(familyGameInviteMessage, "$content");
                // Looked up on each click, so a listener set or cleared after binding takes
                // effect.
                ImManager.MessageActionListener messageActionListener = ImManager.InstanceHolder.instance.messageActionListener;
                if (messageActionListener != null) {
                    // The extras map has exactly two entries, roomNo and gameType, and is built
                    // only once a listener exists.
                    messageActionListener.onMessageLongClick(baseViewHolder.itemView, "JOIN_ROOM", message, MapsKt.mapOf(new Pair[]{new Pair<>("roomNo", familyGameInviteMessage.getRoomNo()), new Pair<>("gameType", familyGameInviteMessage.getGameType())}));
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(baseViewHolder, "$helper");
                Intrinsics.checkNotNullParameter(message, "$msg");
                Intrinsics.checkNotNullParameter(familyGameInviteMessage, "$content");
                ImManager.MessageActionListener messageActionListener2 = ImManager.InstanceHolder.instance.messageActionListener;
                if (messageActionListener2 != null) {
                    messageActionListener2.onMessageLongClick(baseViewHolder.itemView, "JOIN_ROOM", message, MapsKt.mapOf(new Pair[]{new Pair<>("roomNo", familyGameInviteMessage.getRoomNo()), new Pair<>("gameType", familyGameInviteMessage.getGameType())}));
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(baseViewHolder, "$helper");
                Intrinsics.checkNotNullParameter(message, "$msg");
                Intrinsics.checkNotNullParameter(familyGameInviteMessage, "$content");
                ImManager.MessageActionListener messageActionListener3 = ImManager.InstanceHolder.instance.messageActionListener;
                if (messageActionListener3 != null) {
                    messageActionListener3.onMessageLongClick(baseViewHolder.itemView, "JOIN_ROOM", message, MapsKt.mapOf(new Pair[]{new Pair<>("roomNo", familyGameInviteMessage.getRoomNo()), new Pair<>("gameType", familyGameInviteMessage.getGameType())}));
                    return;
                }
                return;
            case 3:
                Intrinsics.checkNotNullParameter(baseViewHolder, "$helper");
                Intrinsics.checkNotNullParameter(message, "$msg");
                Intrinsics.checkNotNullParameter(familyGameInviteMessage, "$content");
                ImManager.MessageActionListener messageActionListener4 = ImManager.InstanceHolder.instance.messageActionListener;
                if (messageActionListener4 != null) {
                    messageActionListener4.onMessageLongClick(baseViewHolder.itemView, "JOIN_ROOM", message, MapsKt.mapOf(new Pair[]{new Pair<>("roomNo", familyGameInviteMessage.getRoomNo()), new Pair<>("gameType", familyGameInviteMessage.getGameType())}));
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(baseViewHolder, "$helper");
                Intrinsics.checkNotNullParameter(message, "$msg");
                Intrinsics.checkNotNullParameter(familyGameInviteMessage, "$content");
                ImManager.MessageActionListener messageActionListener5 = ImManager.InstanceHolder.instance.messageActionListener;
                if (messageActionListener5 != null) {
                    // Reached for any kind other than 0 to 3, with the same outcome as those
                    // cases.
                    messageActionListener5.onMessageLongClick(baseViewHolder.itemView, "JOIN_ROOM", message, MapsKt.mapOf(new Pair[]{new Pair<>("roomNo", familyGameInviteMessage.getRoomNo()), new Pair<>("gameType", familyGameInviteMessage.getGameType())}));
                    return;
                }
                return;
        }
    }
}
