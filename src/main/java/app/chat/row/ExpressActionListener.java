/*
 * Click handler for express message rows. It forwards the click to the IM manager's message action
 * listener, with the express id and closeness from the message's extra data. Kinds 0 and 1 report
 * the action EXPRESS; every other kind reports REMOVE_RELATION. The branches otherwise match: each
 * checks the holder and message for null, and does nothing if no listener is registered.
 */
package app.chat.row;

import android.view.View;

import app.chat.im.ImManager;
import app.textextra.TextExtraBean;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseViewHolder;

import io.rong.imlib.model.Message;

public final class ExpressActionListener implements View.OnClickListener {
    public final int kind;
    public final BaseViewHolder holder;
    public final Message message;
    public final TextExtraBean textExtraBean;

    /**
     * The holder and message are null-checked on each click. textExtraBean must also be non-null,
     * since its getters are called whenever a listener exists.
     */
    public ExpressActionListener(BaseViewHolder baseViewHolder, Message message, TextExtraBean textExtraBean, int kind) {
        this.kind = kind;
        this.holder = baseViewHolder;
        this.message = message;
        this.textExtraBean = textExtraBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TextExtraBean textExtraBean = this.textExtraBean;
        Message message = this.message;
        BaseViewHolder baseViewHolder = this.holder;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(baseViewHolder, "$helper");
                Intrinsics.checkNotNullParameter(message, "$msg");
                // The listener is looked up on each click, so one registered after the row was
                // bound is still used.
                ImManager.MessageActionListener messageActionListener = ImManager.InstanceHolder.instance.messageActionListener;
                if (messageActionListener != null) {
                    // The extras map is built only when a listener exists, and the callback
                    // receives the row's itemView, not the clicked view.
                    messageActionListener.onMessageLongClick(baseViewHolder.itemView, "EXPRESS", message, MapsKt.mapOf(new Pair[]{new Pair<>("expressId", textExtraBean.getExpressId()), new Pair<>("closeness", textExtraBean.getCloseness())}));
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(baseViewHolder, "$helper");
                Intrinsics.checkNotNullParameter(message, "$msg");
                ImManager.MessageActionListener messageActionListener2 = ImManager.InstanceHolder.instance.messageActionListener;
                if (messageActionListener2 != null) {
                    messageActionListener2.onMessageLongClick(baseViewHolder.itemView, "EXPRESS", message, MapsKt.mapOf(new Pair[]{new Pair<>("expressId", textExtraBean.getExpressId()), new Pair<>("closeness", textExtraBean.getCloseness())}));
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(baseViewHolder, "$helper");
                Intrinsics.checkNotNullParameter(message, "$msg");
                ImManager.MessageActionListener messageActionListener3 = ImManager.InstanceHolder.instance.messageActionListener;
                if (messageActionListener3 != null) {
                    // Same extras as the EXPRESS branches, but sent under REMOVE_RELATION.
                    messageActionListener3.onMessageLongClick(baseViewHolder.itemView, "REMOVE_RELATION", message, MapsKt.mapOf(new Pair[]{new Pair<>("expressId", textExtraBean.getExpressId()), new Pair<>("closeness", textExtraBean.getCloseness())}));
                    return;
                }
                return;
        }
    }
}
