/*
 * Closes the gift dialog by calling showGiftDialog(false) on the detail activity each time the
 * bound view is clicked.
 */
package app.usercenter.dynamic;

import android.view.View;

import com.zenmelin.oao.module.usercenter.ui.DynamicDetailActivity;

public final class HideInputPanelListener implements View.OnClickListener {

    public final DynamicDetailActivity activity;

    public HideInputPanelListener(DynamicDetailActivity dynamicDetailActivity) {
        this.activity = dynamicDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showGiftDialog(false);
    }
}
