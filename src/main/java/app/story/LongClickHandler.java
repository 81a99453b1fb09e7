/*
 * Long-press listener with two modes picked by type. Type 0 on SettingsActivity shows a test input
 * dialog only when the tap counter is exactly 8, and resets the counter to 0 on every long press
 * either way; any other type forwards to the View.OnLongClickListener held as owner.
 */
package app.story;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelin.oao.module.game.story.SettingsActivity;

import app.chat.ui.DialogClickListener;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int type;
    public final Object owner;

    public LongClickHandler(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0: {
                SettingsActivity activity = (SettingsActivity) this.owner;
                // Opens a test input dialog once the click counter has reached 8
                if (activity.getTapCount() == 8) {
                    TextView editText = new EditText(activity);
                    editText.setTextColor(-65536);
                    editText.setTextSize(18.0F);
                    // Confirm passes the EditText to DialogClickListener type 5; cancel uses
                    // DismissDialogListener type 1, which only dismisses.
                    new AlertDialog.Builder(activity).setView(editText).setTitle("测试使用")
                            .setPositiveButton("确定", new DialogClickListener(5, activity, editText))
                            .setNegativeButton("取消", new DismissDialogListener(1)).show();
                }
                // The reset runs even when no dialog was shown, so a long press at any count other
                // than 8 also starts counting again from zero.
                activity.setTapCount(0);
                return true;
            }
            default: {
                View.OnLongClickListener listener = (View.OnLongClickListener) this.owner;
                // A null owner returns false, which reports the long press as not consumed.
                return listener != null ? listener.onLongClick(view) : false;
            }
        }
    }
}
