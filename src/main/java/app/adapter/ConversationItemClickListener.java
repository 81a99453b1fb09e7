/*
 * A ConversationItemView.ClickCallback that keeps the ConversationActivity it was built with in
 * its activity field.
 */
package app.adapter;

import com.zenmelin.oao.module.home.ConversationActivity;
import com.zenmelin.oao.module.home.weidget.ConversationItemView;

public final class ConversationItemClickListener implements ConversationItemView.ClickCallback {

    public final ConversationActivity activity;

    public ConversationItemClickListener(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }
}
