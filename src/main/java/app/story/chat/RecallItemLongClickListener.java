/*
 * On long press, shows a text popup labelled "撤回" anchored at anchorView with the given
 * contentView. Its action is a ContentClickListener for the adapter and message item.
 */
package app.story.chat;

import android.view.View;

import com.zenmelin.oao.module.game.story.adapter.ScriptTextRoomMessageAdapter;

import app.game.story2.PopupHelper;
import app.model4.ChatMessageItem;

public final class RecallItemLongClickListener implements android.view.View.OnLongClickListener {

    public final ScriptTextRoomMessageAdapter adapter;
    public final View anchorView;
    public final View contentView;
    public final ChatMessageItem item;

    public RecallItemLongClickListener(ScriptTextRoomMessageAdapter adapter, View anchorView,
                          View  contentView, ChatMessageItem item) {
        this.adapter = adapter;
        this.anchorView = anchorView;
        this.contentView = contentView;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View it) {
        View contentView = this.contentView;
        int anchor = 0;

        ContentClickListener clickListener;
        String tag = ScriptTextRoomMessageAdapter.TAG;
        ScriptTextRoomMessageAdapter context = this.adapter;
        ChatMessageItem item = this.item;
        clickListener = new ContentClickListener(context, item);
        // The popup replaces the adapter's popupWindow reference; the anchor argument is fixed at
        // 0 here.
        context.popupWindow = PopupHelper
                .showTextPopup(this.anchorView, contentView, anchor, "撤回", clickListener, 12);


        // Returning true consumes the long press, so no click is delivered afterwards.
        return true;
    }
}
