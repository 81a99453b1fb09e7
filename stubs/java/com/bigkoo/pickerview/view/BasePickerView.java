// Stand-in for Android-PickerView (not the real library): a panel shown at the bottom of the activity over a dimmed backdrop; a tap on the backdrop dismisses it.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

import ando.widget.wheelview.WheelView;

public class BasePickerView {

    protected ViewGroup contentContainer;
    protected PickerOptions mPickerOptions;
    private final Context context;
    private final ViewGroup rootView;

    public BasePickerView(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(v -> {
            if (mPickerOptions == null || mPickerOptions.cancelable) {
                dismiss();
            }
        });
        contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        rootView.addView(contentContainer, params);
    }

    /** Applies the colours of the options to a wheel found in the content. */
    protected WheelView styleWheel(int id) {
        WheelView wheel = (WheelView) findViewById(id);
        if (wheel != null) {
            wheel.setTextColorOut(mPickerOptions.textColorOut);
            wheel.setTextColorCenter(mPickerOptions.textColorCenter);
            wheel.setDividerColor(mPickerOptions.dividerColor);
        }
        return wheel;
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    /**
     * Adds the panel at once, whereas the library also plays a slide-in animation from the bottom.
     */
    public void show() {
        if (isShowing() || !(context instanceof Activity)) {
            return;
        }
        ViewGroup decorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        decorView.addView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * Removes the panel at once, whereas the library animates it out before removing it.
     */
    public void dismiss() {
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
