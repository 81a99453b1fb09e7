/*
 * Click listener whose handler does nothing, so a click is accepted with no effect.
 */
package com.zenmelin.oao.util;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {

    }
}
