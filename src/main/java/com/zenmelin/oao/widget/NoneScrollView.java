/*
 * A ScrollView that never intercepts touches, so child views get them. When a touch does reach it,
 * it hides the soft keyboard of the top BaseActivity from ActivityStack if the input method is
 * active.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.manager.ActivityStack;

import java.util.Objects;

import app.util2.DisplayUtil;

/**
 * 不拦截也不消费触摸事件，触摸时收起软键盘
 */
public class NoneScrollView extends ScrollView {
    public NoneScrollView(Context context) {
        super(context);
    }

    public NoneScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoneScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always false, so drags that start over child views are never taken over for scrolling.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // requireNonNull throws if the input method service is missing. Both branches return
        // false, so the touch is never consumed here.
        BaseActivity activity = ActivityStack.getInstance().getTopBaseActivity();
        if (null != activity && Objects.requireNonNull((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
            DisplayUtil.hideSoftInput(activity);
            return false;
        }
        return false;
    }
}
