/*
 * Adds a presenter to BaseActivity: attachPresenter reuses an existing presenter or makes one
 * through createPresenter and then calls onAttach, and releaseResources calls onDetach after the
 * base release.
 */
package com.zenmelin.oao.base;

import com.gyf.immersionbar.ImmersionBar;
import com.zenmelin.oao.R;

import app.base2.LifecycleView;

public abstract class BaseMvpActivity<P extends LifecycleView> extends BaseActivity {
    public P presenter;

    public abstract P createPresenter();

    @Override
    public final void attachPresenter() {
        P p = this.presenter;
        if (p == null) {
            p = createPresenter();
        }
        this.presenter = p;
        if (p != null) {
            p.onAttach();
        }
    }

    @Override
    public void initImmersionBar() {
        // The status bar is styled only when the layout contains titleBarView, which works because
        // BaseActivity calls initImmersionBar after setContentView.
        if (findViewById(R.id.titleBarView) != null) {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.autoStatusBarDarkModeEnable(false, 0.0F);
            immersionBar.titleBar(R.id.titleBarView);
            immersionBar.init();
        }
    }

    public final P getPresenter() {
        P p = presenter;
        if (p == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        P p = this.presenter;
        if (p != null) {
            p.onDetach();
        }
    }
}
