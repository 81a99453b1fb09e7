package com.zenmelin.oao.widget;

import android.view.View;

/**
 * Attach this to a view to swallow long presses so they trigger no other behavior.
 */
public final class AmountLongClickListener implements View.OnLongClickListener {
    public AmountLongClickListener() {
    }

    @Override
    public final boolean onLongClick(View view) {
        // The long click is consumed without further action
        return true;
    }
}
