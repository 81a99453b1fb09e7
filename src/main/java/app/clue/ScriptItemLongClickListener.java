/*
 * Handles long presses for two unrelated views, choosing the behaviour by the kind given at
 * construction and casting target and extra to the types that behaviour expects. Kind 0 opens a
 * text popup on the pressed view with a single entry labelled 删除, which runs ClueNoteClickAction
 * with the adapter and the note. Any other kind passes the pressed avatar's position to the seat
 * layout's listener and returns that listener's answer.
 */
package app.clue;

import android.view.View;

import com.zenmelin.oao.module.game.story.widgets.ScriptAvatarView;
import com.zenmelin.oao.module.game.story.widgets.StorySeatLayout;

import kotlin.jvm.internal.Intrinsics;
import app.game.story2.PopupHelper;
import app.game.story3.ScriptNote;
import app.model3.GamePosition;

public final class ScriptItemLongClickListener implements View.OnLongClickListener {
    /**
     * Selects the branch in onLongClick. With 0, target must be a ScriptClueAdapter and extra a
     * ScriptNote. With any other value, target must be a ScriptAvatarView and extra a
     * StorySeatLayout. A mismatch throws ClassCastException on the first press.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public ScriptItemLongClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final boolean onLongClick(View v) {
        int kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;

        switch (kind) {
            case 0: {
                ScriptClueListFragment.ScriptClueAdapter adapter = (ScriptClueListFragment.ScriptClueAdapter) target;
                ScriptNote item = (ScriptNote) extra;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullExpressionValue(v, "it");
                PopupHelper.showTextPopup(
                    v,
                    v,
                    0,
                    "删除",
                    new ClueNoteClickAction(adapter, item),
                    12
                );
                // Returning true tells Android the long press was consumed.
                return true;
            }
            default: {
                ScriptAvatarView avatarView =
                    (ScriptAvatarView) target;
                StorySeatLayout storySeatLayout =
                    (StorySeatLayout) extra;
                Intrinsics.checkNotNullParameter(avatarView, "$avatarView");
                Intrinsics.checkNotNullParameter(storySeatLayout, "this$0");
                GamePosition position = avatarView.getPosition();
                // Falls through to false, leaving the press unconsumed, when the avatar has no
                // position, when the layout has no listener, or when the listener returns null.
                // For example, a listener answering TRUE makes the press consumed.
                if (position != null) {
                    StorySeatLayout.AvatarActionListener avatarActionListener =
                        storySeatLayout.clickListener;
                    Boolean result = avatarActionListener != null
                        ? avatarActionListener.onAvatarLongClicked(position, avatarView)
                        : null;
                    if (result != null) {
                        return result;
                    }
                }
                return false;
            }
        }
    }
}
