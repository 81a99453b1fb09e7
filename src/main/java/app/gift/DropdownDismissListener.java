/*
 * Restores the arrow icon on a GiftSendPanel dropdown anchor when its popup closes. Mode 0 targets
 * the receiver-range view and sets icon_xiala; any other mode targets the count picker view and
 * sets icon_shangla.
 */
package app.gift;

import android.widget.PopupWindow;
import android.widget.TextView;

import app.ui.ViewTintHelper;

import com.zenmelin.oao.R;

public final class DropdownDismissListener implements PopupWindow.OnDismissListener {
    public final int mode;

    public final GiftSendPanel host;

    public DropdownDismissListener(GiftSendPanel host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onDismiss() {
        int mode = this.mode;
        GiftSendPanel giftSendPanel = this.host;
        switch (mode) {
            case 0:
                // A null anchor view means there is nothing to restore, so the dismissal is
                // ignored.
                TextView textView = giftSendPanel.getViewRevRangeView();
                if (textView != null) {
                    ViewTintHelper.setEndDrawable(textView, R.drawable.icon_xiala, true);
                    return;
                }
                return;
            default:
                TextView numTextView = giftSendPanel.getViewNumPickerView();
                if (numTextView != null) {
                    ViewTintHelper.setEndDrawable(numTextView, R.drawable.icon_shangla, true);
                    return;
                }
                return;
        }
    }
}
