/*
 * On long press, shows a text popup labelled "撤回" for a chat message, anchored at anchorView with
 * rootView as content. Choosing it runs an AvatarClickListener for the adapter and item.
 */
package app.story.chat;

import android.view.View;

import com.zenmelin.oao.module.game.story.adapter.ScriptTextRoomMessageAdapter;

import app.game.story2.PopupHelper;
import app.model4.ChatMessageItem;

public final class RecallAnchoredLongClickListener implements android.view.View.OnLongClickListener {

    public final ScriptTextRoomMessageAdapter adapter;
    public final View anchorView;
    public final View rootView;
    public final int position;
    public final ChatMessageItem item;

    public RecallAnchoredLongClickListener(ScriptTextRoomMessageAdapter adapter, View anchorView,
                                    View rootView, int position, ChatMessageItem item) {
        this.adapter = adapter;
        this.anchorView = anchorView;
        this.rootView = rootView;
        this.position = position;
        this.item = item;

    }

    @Override
    public final boolean onLongClick(View it) {
        View contentView = this.rootView;
        // Unlike the other long-press listeners here, the item's list position is passed as the
        // anchor argument, and the last argument is 8 instead of 12.
        int anchor = this.position;

        AvatarClickListener clickListener;
        String tag = ScriptTextRoomMessageAdapter.TAG;
        ScriptTextRoomMessageAdapter context = this.adapter;

        ChatMessageItem item = this.item;
        clickListener = new AvatarClickListener(context, item);
        // The new popup replaces whatever the adapter's popupWindow field held before.
        context.popupWindow = PopupHelper
                .showTextPopup(this.anchorView, contentView, anchor, "撤回", clickListener, 8);


        // Returning true consumes the event, so no click fires after the long press.
        return true;
    }
}
