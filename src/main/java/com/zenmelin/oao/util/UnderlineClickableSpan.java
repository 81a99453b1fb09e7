/*
 * ClickableSpan that passes clicks to an optional View.OnClickListener and draws its text in one
 * fixed color, underlined or not, without the default link styling.
 */
package com.zenmelin.oao.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 设置点击事件
 */
public final class UnderlineClickableSpan extends ClickableSpan {

    public final View.OnClickListener listener;
    public final boolean underline;
    public final int color;

    public UnderlineClickableSpan(View.OnClickListener listener) {
        // The default color -1 is 0xFFFFFFFF as ARGB, and the underline is on.
        this(listener, -1, true);
    }

    public UnderlineClickableSpan(View.OnClickListener listener, boolean underline) {
        this(listener, -1, underline);
    }

    public UnderlineClickableSpan(View.OnClickListener listener, int color, boolean underline) {
        this.listener = listener;
        this.color = color;
        this.underline = underline;
    }

    @Override
    public final void onClick(View widget) {
        if (listener != null)
            listener.onClick(widget);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Runs before the settings below so that they replace the link color and underline it
        // applies; the background, shadow and color filter are cleared as well.
        super.updateDrawState(ds);
        ds.setUnderlineText(underline);
        ds.bgColor = 0;
        ds.linkColor = 0;
        ds.clearShadowLayer();
        ds.setColorFilter(null);
        ds.setColor(color);
    }
}
