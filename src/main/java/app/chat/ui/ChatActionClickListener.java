/*
 * Handles a click on a chat screen control with one of two actions fixed at construction: mode 0
 * opens the activity's input dialog, and any other mode sends the typed message and hides the send
 * button once the send is accepted.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import com.zenmelin.oao.ktx.ViewKtKt;
import com.zenmelin.oao.module.chat.ChatActivity;

import kotlin.text.StringsKt;

public final class ChatActionClickListener implements View.OnClickListener {
    public final int mode;
    public final ChatActivity activity;

    public ChatActionClickListener(ChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ChatActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.showInputDialog(1);
                return;
            default:
                TextView textView = activity.getSendMessageView();
                // The text is trimmed before checkAndSend sees it, and the send button is hidden
                // only when checkAndSend returns true.
                if (activity.checkAndSend(StringsKt.trim((CharSequence) String.valueOf(textView != null ? textView.getText() : null)).toString())) {
                    TextView sendButton = activity.getSendButton();
                    if (sendButton != null) {
                        ViewKtKt.setVisibleIf(sendButton, false);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
