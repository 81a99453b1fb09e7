/*
 * On long press of a chat message, shows a text popup labelled "更改" anchored at anchorView with
 * rootView as content. Its action is a MessageSelectListener built from the adapter, the view
 * holder and the message item.
 */
package app.story.chat;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.module.game.story.adapter.ScriptTextRoomMessageAdapter;

import app.game.story2.PopupHelper;
import app.model4.ChatMessageItem;

public final class EditItemLongClickListener implements android.view.View.OnLongClickListener {

    public final ScriptTextRoomMessageAdapter adapter;
    public final View anchorView;
    public final View rootView;
    public final BaseViewHolder helper;
    public final ChatMessageItem item;

    public EditItemLongClickListener(ScriptTextRoomMessageAdapter adapter, View anchorView, View rootView,
                                     BaseViewHolder helper, ChatMessageItem item) {
        this.adapter = adapter;
        this.anchorView = anchorView;
        this.rootView = rootView;
        this.helper = helper;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View it) {
        View contentView = this.rootView;
        int anchor = 0;

        MessageSelectListener clickListener;
        String tag = ScriptTextRoomMessageAdapter.TAG;
        ScriptTextRoomMessageAdapter context = this.adapter;
        BaseViewHolder helper = this.helper;
        ChatMessageItem item = this.item;
        clickListener = new MessageSelectListener(context, helper, item);
        // The popup is stored in the adapter's popupWindow field, replacing any reference held
        // there, so the adapter keeps hold of the latest one.
        context.popupWindow = PopupHelper
                .showTextPopup(this.anchorView, contentView, anchor, "更改", clickListener, 12);


        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
