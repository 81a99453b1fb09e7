/*
 * A FlexboxLayout subclass whose three constructors pass their arguments to the matching
 * FlexboxLayout constructors and add no behaviour of their own.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayout;

public class WFFlexBoxLayout extends FlexboxLayout {

    public WFFlexBoxLayout(Context context) {
        super(context);
    }

    public WFFlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WFFlexBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
