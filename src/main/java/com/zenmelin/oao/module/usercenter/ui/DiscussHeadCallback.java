package com.zenmelin.oao.module.usercenter.ui;

import com.zenmelin.oao.widget.DiscussHeadContentView;

/**
 * The header view's callback: it carries the DiscussListFragment that owns the header, for the
 * header's click listeners.
 */
public final class DiscussHeadCallback implements DiscussHeadContentView.HeadContentViewCallback {
    public final DiscussListFragment fragment;

    public DiscussHeadCallback(DiscussListFragment fragment) {
        this.fragment = fragment;
    }
}
