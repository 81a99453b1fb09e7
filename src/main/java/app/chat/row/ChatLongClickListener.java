/*
 * Long-click handler that does one of two jobs chosen by kind, holding its three inputs as untyped
 * fields that each branch casts. Kind 0 treats them as an image message provider, a row holder and
 * a message; it reports an ADD_EMOJI action to the IM manager's listener only when the pressed
 * view's visible area is classed as CENTER. Any other kind treats them as a FrameLayout, a debug
 * ball view and its manager; it removes the ball and turns the debug_ball_view preference off.
 * Both paths return true, so the long press is always consumed.
 */
package app.chat.row;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.im.ImManager;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.module.test.DebugBallViewManager;
import com.torreria.uix.UIRoundTextView;

import io.rong.imlib.model.Message;

public final class ChatLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The arguments must match the kind: a mismatch is not caught here but fails with a
     * ClassCastException at the first long press.
     */
    public ChatLongClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                ImageMessageProvider provider = (ImageMessageProvider) first;
                RecyclerView.ViewHolder holder = (BaseViewHolder) second;
                Message message = (Message) third;
                Intrinsics.checkNotNullParameter(provider, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$helper");
                Intrinsics.checkNotNullParameter(message, "$msg");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                int height = view.getHeight();
                Rect rect = new Rect();
                view.getLocalVisibleRect(rect);
                // Example with height 200: visible top 50 and bottom 200 gives TOP; top 0 and
                // bottom 120 gives BOTTOM; a fully visible view, or any rect whose left is not 0,
                // gives CENTER.
                int top = rect.top;
                // The gravity of the visible part: TOP, BOTTOM or CENTER; only CENTER offers the emoji action
                if ((top > 0 && rect.left == 0 && rect.bottom == height ? Gravity.TOP
                        : top == 0 && rect.left == 0 && rect.bottom < height ? Gravity.BOTTOM : Gravity.CENTER) == Gravity.CENTER) {
                    ImManager.MessageActionListener messageActionListener = ImManager.InstanceHolder.instance.messageActionListener;
                    // With no listener registered, the press is still consumed but nothing
                    // happens.
                    if (messageActionListener != null) {
                        messageActionListener.onMessageLongClick(holder.itemView, "ADD_EMOJI", message, null);
                    }
                }
                return true;
            }
            default: {
                ViewGroup vg = (FrameLayout) first;
                UIRoundTextView ballView = (UIRoundTextView) second;
                DebugBallViewManager manager = (DebugBallViewManager) third;
                Intrinsics.checkNotNullParameter(vg, "$vg");
                Intrinsics.checkNotNullParameter(ballView, "$view");
                Intrinsics.checkNotNullParameter(manager, "this$0");
                vg.removeView(ballView);
                manager.setBallView(null);
                // apply commits the change in memory at once and writes it to disk in the
                // background.
                manager.getPrefs().edit().putBoolean("debug_ball_view", false).apply();
                return true;
            }
        }
    }
}
