/*
 * Click listener that hands a wedding-seat avatar click to the WeddingUserLayout's seat click
 * listener, passing the position type from the pair's first element, the seat number and the
 * avatar view rather than the clicked view.
 */
package app.live.seat;

import android.view.View;

import com.zenmelin.oao.module.game.live.widget.WeddingAvatarView;
import com.zenmelin.oao.module.game.live.widget.WeddingUserLayout;
import com.zenmelin.wolf.common.protocol.Defined;

import app.model3.GamePosition;
import kotlin.Pair;

public final class WeddingClickListener implements View.OnClickListener {

    /**
     * Stored, but 0, 1 and every other value run the same code.
     */
    public final int type;

    public final WeddingUserLayout layout;

    public final Pair list;

    public final GamePosition position;
    
    public final WeddingAvatarView view;

    public WeddingClickListener(WeddingUserLayout layout, Pair list, GamePosition position, WeddingAvatarView view, int type) {
        this.type = type;
        this.layout = layout;
        this.list = list;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                // Without a seat listener on the layout the click is dropped. The pair's first
                // element must be a Defined.PositionType or the cast throws.
                if (this.layout.getAvatarClickListener() != null) {
                    SeatClickListener seatClickListener = this.layout.getAvatarClickListener();
                    seatClickListener.onSeatClick((Defined.PositionType) this.list.getFirst(), this.position.getSeatNum(), this.view);
                }
                break;
            case 1:
                if (this.layout.getAvatarClickListener() != null) {
                    SeatClickListener seatClickListener2 = this.layout.getAvatarClickListener();
                    seatClickListener2.onSeatClick((Defined.PositionType) this.list.getFirst(), this.position.getSeatNum(), this.view);
                }
                break;
            default:
                if (this.layout.getAvatarClickListener() != null) {
                    SeatClickListener seatClickListener3 = this.layout.getAvatarClickListener();
                    seatClickListener3.onSeatClick((Defined.PositionType) this.list.getFirst(), this.position.getSeatNum(), this.view);
                }
                break;
        }
    }
}
