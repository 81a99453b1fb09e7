/*
 * Click listener for a LiveAvatarView that gives the avatar's bottom-button action priority over a
 * fallback listener; both receive the avatar view, not the view passed to onClick.
 */
package app.live.seat;

import android.view.View;

import com.zenmelin.oao.module.game.live.widget.LiveAvatarView;

public final class AvatarClickListener implements View.OnClickListener{

    /**
     * Stored but has no effect on behaviour, since case 0 and default run identical code.
     */
    public final int type;

    public final LiveAvatarView avatarView;

    public final View.OnClickListener clickListener;

    public AvatarClickListener(LiveAvatarView avatarView, View.OnClickListener clickListener, int type) {
        this.type = type;
        this.avatarView = avatarView;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                // The action runs only while the bottom button is VISIBLE and an action is set;
                // otherwise clickListener is used, and with neither the click does nothing.
                if (avatarView.bottomButton.getVisibility() == View.VISIBLE && avatarView.bottomButtonAction != null) {
                    avatarView.bottomButtonAction.invoke(avatarView);
                } else if (clickListener != null) {
                    clickListener.onClick(avatarView);
                }
                break;
            default:
                if (avatarView.bottomButton.getVisibility() == View.VISIBLE && avatarView.bottomButtonAction != null) {
                    avatarView.bottomButtonAction.invoke(avatarView);
                } else if (clickListener != null) {
                    clickListener.onClick(avatarView);
                }
                break;
        }
    }
}
