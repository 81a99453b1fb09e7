/*
 * Handles row taps in a GiftSendPanel popup list, and mode selects which list it serves. Mode 0
 * picks a receiver range, shows its id on the range view, passes it to
 * GiftSender2.Companion.setAllSeatRange and closes the popup. Any other mode picks a gift count.
 * Row 0 opens a NumberInputDialog for a typed count, validated by GiftCountInputHandler. Later
 * rows select a preset GiftCountItem. Every branch ends by dismissing the popup.
 */
package app.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.FragmentManager;

import com.zenmelin.oao.R;
import com.zenmelin.oao.module.gifts.data.GiftCountItem;
import com.zenmelin.oao.module.gifts.data.RevRangeItem;

public final class GiftCountClickListener implements AdapterView.OnItemClickListener {
    public final int mode;

    public final GiftSendPanel host;

    public final ListPopupWindow window;

    public GiftCountClickListener(GiftSendPanel host, ListPopupWindow window, int mode) {
        this.mode = mode;
        this.host = host;
        this.window = window;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int mode = this.mode;
        ListPopupWindow listPopupWindow = this.window;
        GiftSendPanel giftSendPanel = this.host;
        switch (mode) {
            case 0:
                // Row position indexes the revRangeItems array directly, so the popup rows must
                // match that array in count and order.
                RevRangeItem revRangeItem = ((RevRangeItem[]) giftSendPanel.getRevRangeItems())[position];
                // The range is stored on the panel before the text view is updated. A null text
                // view skips only the label; the selection and seat range are still applied.
                giftSendPanel.setRevRangeItem(revRangeItem);
                TextView textView = giftSendPanel.getViewRevRangeView();
                if (textView != null) {
                    textView.setText(revRangeItem.getId());
                }
                GiftSender2.Companion companion = GiftSender2.Companion;
                // The selection is read back from the panel after it is set, so setAllSeatRange
                // receives whatever the panel stored.
                RevRangeItem selectedItem = giftSendPanel.getRevRangeItem();
                companion.setAllSeatRange(selectedItem);
                listPopupWindow.dismiss();
                return;
            default:
                if (position == 0) {
                    // Row 0 is the custom-count entry. The dialog uses layout_common_input,
                    // accepts at most 140 characters, opens the keyboard at once, and is shown on
                    // the panel layer's child fragment manager under the tag "gift_count_input".
                    NumberInputDialog numberInputDialog = new NumberInputDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("layoutId", R.layout.layout_common_input);
                    numberInputDialog.setArguments(bundle);
                    numberInputDialog.setHint("");
                    numberInputDialog.setMaxLength(140);
                    numberInputDialog.setShowKeyboardOnStart(true);
                    numberInputDialog.setValidator(new GiftCountInputHandler(giftSendPanel, position));
                    FragmentManager childFragmentManager = giftSendPanel.getLayer().getChildFragmentManager();
                    numberInputDialog.show(childFragmentManager, "gift_count_input");
                } else {
                    // Other rows take getCountItems() at the same position, so list index position
                    // must match the popup row. Index 0 is never selected here.
                    giftSendPanel.selectCountItem((GiftCountItem) giftSendPanel.getCountItems().get(position));
                }
                // In the row-0 branch this runs after the dialog is shown, so the popup closes
                // while the input dialog stays open.
                listPopupWindow.dismiss();
                return;
        }
    }
}
