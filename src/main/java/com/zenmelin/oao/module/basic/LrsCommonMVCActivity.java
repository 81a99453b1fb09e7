/*
 * Base for pages built on the shared "layout_base_page" frame. initData finds the back, submit,
 * second submit, right-text and title views by resource name, wires their clicks to overridable
 * hooks, and inflates the subclass layout into contentView. updateTitleBar then decides which
 * title-bar views show and what they display. The view fields stay null until initData runs, and
 * also stay null if the layout lacks that view, so every use is null-checked.
 */
package com.zenmelin.oao.module.basic;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.widget.WolfImageView;

import app.common.res.ResourceHelper;

public abstract class LrsCommonMVCActivity extends BaseActivity {

    public WolfImageView backButton;
    public WolfImageView submitButton;
    public FrameLayout contentView;
    public WolfImageView secondSubmitButton;
    public TextView rightText;

    public abstract int getContentLayoutId();

    @Override
    public final void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(ResourceHelper.getViewId("head_title_content"));
        immersionBar.init();
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("layout_base_page");
    }

    /**
     * Empty by default; subclasses override it to handle taps on submitButton, which initData
     * routes here.
     */
    public void onBtnSubmitClicked(View view) {
    }

    public void onSecondSubmitClick(View view) {
    }

    public TextView titleView;

    @Override
    public void initData() {
        backButton = findViewById(ResourceHelper.getViewId("btn_back"));
        submitButton = findViewById(ResourceHelper.getViewId("btn_submit"));
        secondSubmitButton = findViewById(ResourceHelper.getViewId("second_submit"));
        rightText = findViewById(ResourceHelper.getViewId("right_text"));
        contentView = findViewById(ResourceHelper.getViewId("contentView"));
        FrameLayout bottomView = findViewById(ResourceHelper.getViewId("bottom_content_view"));
        titleView = findViewById(ResourceHelper.getViewId("titleView"));

        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button acts the same as the system back key.
                    onBackPressed();
                }
            });
        }

        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBtnSubmitClicked(v);
                }
            });
        }

        if (secondSubmitButton != null) {
            secondSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSecondSubmitClick(v);
                }
            });
        }

        // A layout id of 0 means the subclass adds no content, and contentView is left untouched.
        if (getContentLayoutId() != 0) {
            View contentView = getLayoutInflater().inflate(getContentLayoutId(), null);
            // Cleared first so that only the subclass content sits in the frame, even if initData
            // runs again.
            this.contentView.removeAllViews();
            this.contentView.addView(contentView);
        }
    }

    /**
     * Call after initData, because views that have not been found yet are skipped. rightText and
     * secondSubmitButton are always hidden. For example, updateTitleBar(0, "Settings") shows the
     * back arrow and "Settings", and leaves an empty but space-holding slot on the right.
     */
    public final void updateTitleBar(int submitIconRes, String title) {
        if (rightText != null) rightText.setVisibility(View.GONE);
        if (secondSubmitButton != null) secondSubmitButton.setVisibility(View.GONE);

        int backIcon = ResourceHelper.getDrawableId("ui_btn_fanhui");

        if (backButton != null) {
            // A non-positive id means the lookup for "ui_btn_fanhui" gave no usable drawable, so
            // the button is hidden but keeps its space.
            if (backIcon > 0) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setImageResource(backIcon);
            } else {
                backButton.setVisibility(View.INVISIBLE);
            }
        }

        if (submitButton != null) {
            if (submitIconRes > 0) {
                submitButton.setVisibility(View.VISIBLE);
                submitButton.setImageResource(submitIconRes);
            } else {
                submitButton.setVisibility(View.INVISIBLE);
            }
        }

        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                // Sets the text and makes it VISIBLE again, in case an earlier empty call hid it.
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }
}
