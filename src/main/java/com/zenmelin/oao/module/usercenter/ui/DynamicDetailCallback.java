/*
 * Passes DiscussListFragment's callbacks to DynamicDetailActivity: onEchoCountChanged goes to
 * decrementDiscussCount with the value unchanged, and onRefresh goes to incrementDiscussCount. The
 * other two hooks do nothing.
 */
package com.zenmelin.oao.module.usercenter.ui;

public final class DynamicDetailCallback implements DiscussListFragment.DiscussCallback {
    public final DynamicDetailActivity activity;

    public DynamicDetailCallback(DynamicDetailActivity dynamicDetailActivity) {
        this.activity = dynamicDetailActivity;
    }

    @Override
    public final void onEchoCountChanged(int countChanged) {
        this.activity.decrementDiscussCount(countChanged);
    }

    @Override
    public final void onEchoReported(String reportEchoId) {
    }

    @Override
    public final void onListChanged() {
    }

    @Override
    public final void onRefresh() {
        this.activity.incrementDiscussCount();
    }
}
