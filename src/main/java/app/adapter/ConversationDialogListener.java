/*
 * A dialog click listener whose constructor takes a ConversationActivity without keeping it, and
 * whose onClick leaves both the dialog and the activity untouched.
 */
package app.adapter;

import android.content.DialogInterface;

import com.zenmelin.oao.module.home.ConversationActivity;

public final class ConversationDialogListener implements DialogInterface.OnClickListener {
    public ConversationDialogListener(ConversationActivity conversationActivity) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
