/*
 * Confirm-button handler for the picker. It hands the selection back through the owner's
 * dispatchResult only when the owner's config reports a selected count above zero.
 */
package app.picture.select;

import android.view.View;

import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.basic.PictureCommonFragment;

/**
 * 点击确认
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final EntryEffectLoadCallback owner;
    public final SelectMainStyle adapter;

    public ConfirmClickListener(EntryEffectLoadCallback owner, SelectMainStyle adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The only effect here is a NullPointerException when adapter is null; the style is not
        // read anywhere else in the click.
        adapter.getClass();
        // The owner is assigned straight to PictureCommonFragment, so it is itself the picker
        // fragment whose config and dispatchResult are used.
        PictureCommonFragment fragment = owner;
        // 已有选中项时才提交
        boolean hasSelection = fragment.config.getSelectCount() > 0;
        fragment.config.getClass();
        if (hasSelection) {
            fragment.dispatchResult();
        }
    }
}
