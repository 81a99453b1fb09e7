/*
 * Click listener serving two unrelated uses chosen by type, with untyped inputs that each branch
 * casts. Type 0 forwards a spouse-seat click to the layout's seat listener. Any other type reports
 * a travel-invite message to the IM manager's message action listener. A wrong object for the
 * branch throws ClassCastException on click.
 */
package app.live.seat;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.module.game.live.widget.SpouseAvatarView;
import com.zenmelin.oao.module.game.live.widget.SpouseUserLayout;
import com.zenmelin.wolf.common.protocol.Defined;

import app.chat.im.ImManager;
import app.model3.GamePosition;
import app.textextra.TextExtraBean;
import io.rong.imlib.model.Message;
import message.model.MessageType;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class SpouseClickListener implements View.OnClickListener {

    public final int type;

    public final Object owner;

    public final Object payload;

    public final Object extra;

    public final Object view;

    /**
     * The classes expected for owner, payload, extra and view depend on type.
     */
    public SpouseClickListener(Object owner, Object payload, Object extra, Object view, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            // For type 0, owner is a SpouseUserLayout, payload is a Pair whose a must be a
            // Defined.PositionType, extra is a GamePosition and view is a SpouseAvatarView.
            case 0:
                SpouseUserLayout layout1 = (SpouseUserLayout) owner;
                Pair pairList = (Pair) payload;
                GamePosition pos = (GamePosition) extra;
                SpouseAvatarView viewAvatar = (SpouseAvatarView) view;

                if (layout1.getAvatarClickListener() != null) {
                    // The seat listener gets the avatar view, not the clicked view v.
                    layout1.getAvatarClickListener().onSeatClick((Defined.PositionType) pairList.getFirst(), pos.getSeatNum(), viewAvatar);
                }
                break;
            // Here owner is a TextExtraBean, payload a BaseViewHolder, extra a Message and view a
            // nullable Integer message type.
            default:
                TextExtraBean invite = (TextExtraBean) owner;
                BaseViewHolder helper = (BaseViewHolder) payload;
                Message msg = (Message) extra;
                // This local shadows the type field and holds the message type, not the branch
                // selector.
                Integer type = (Integer) view;

                int inviteId = invite.getId();
                ImManager.MessageActionListener listener = ImManager.InstanceHolder.instance.messageActionListener;
                if (listener != null) {
                    // The invite flag is true only for a non-null type equal to TRAVEL_INVITE's
                    // value.
                    Pair[] pairs = {
                        new Pair<>("inviteId", inviteId),
                        new Pair<>("expiredTs", invite.getExpiredTime()),
                        new Pair<>("invite", type != null && type.intValue() == MessageType.TRAVEL_INVITE.getValue())
                    };
                    // Reported as a long click on the holder's item view; without a listener
                    // nothing happens.
                    listener.onMessageLongClick(
                            helper.itemView,
                            "TRAVEL_INVITE",
                            msg,
                            MapsKt.mapOf(pairs)
                    );
                }
                break;
        }
    }
}
