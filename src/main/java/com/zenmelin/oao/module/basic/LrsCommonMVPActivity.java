/*
 * Presenter-based counterpart of the common page base. It uses the same shared frame,
 * resource-name lookups, click wiring and content inflation, parameterised by the presenter type
 * P. initData is final here, so subclasses cannot replace the setup, and the submit hook takes no
 * view argument.
 */
package com.zenmelin.oao.module.basic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.zenmelin.oao.base.BaseMvpActivity;
import com.zenmelin.oao.widget.WolfImageView;

import app.common.res.ResourceHelper;
import app.base2.LifecycleView;

public abstract class LrsCommonMVPActivity<P extends LifecycleView> extends BaseMvpActivity<P> {

    public WolfImageView backButton;
    public WolfImageView submitButton;
    public FrameLayout contentView;
    public WolfImageView secondSubmitButton;
    public TextView rightText;

    public abstract int getContentLayoutId();

    @Override
    public final void initImmersionBar() {
        // The parent's immersion bar setup runs first, and this method then adds the title bar
        // view.
        super.initImmersionBar();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(ResourceHelper.getViewId("head_title_content"));
        immersionBar.init();
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("layout_base_page");
    }

    /**
     * Called with no arguments when submitButton is tapped; it does nothing until overridden.
     */
    public void onSubmitClick() {
    }

    public void onSecondSubmitClick(View view) {
    }

    public TextView titleView;

    @Override
    public final void initData() {
        // Any lookup may return null if the layout lacks that view, so each listener below is set
        // only when its view exists.
        backButton = findViewById(ResourceHelper.getViewId("btn_back"));
        submitButton = findViewById(ResourceHelper.getViewId("btn_submit"));
        rightText = findViewById(ResourceHelper.getViewId("right_text"));
        contentView = findViewById(ResourceHelper.getViewId("contentView"));
        secondSubmitButton = findViewById(ResourceHelper.getViewId("second_submit"));
        FrameLayout bottomView = findViewById(ResourceHelper.getViewId("bottom_content_view"));
        titleView = findViewById(ResourceHelper.getViewId("titleView"));

        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubmitClick();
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

        // Zero skips inflation. Otherwise the frame is emptied before the subclass layout is
        // added, so only one content view remains.
        if (getContentLayoutId() != 0) {
            View contentView = getLayoutInflater().inflate(getContentLayoutId(), null);
            this.contentView.removeAllViews();
            this.contentView.addView(contentView);
        }
    }
}
