/*
 * Sends both pull-to-refresh and load-more events to IslandCreateActivity.requestQuestions, one
 * instance serving both. A refresh passes true and a load-more request passes false, leaving it to
 * the activity to decide whether to reload or append the list.
 */
package app.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.oao.module.game.story.island.IslandCreateActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class IslandCreateListener implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public final IslandCreateActivity activity;

    public IslandCreateListener(IslandCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout it) {
        IslandCreateActivity.Companion companion = IslandCreateActivity.Companion;
        IslandCreateActivity activity = this.activity;
        activity.requestQuestions(true);
    }

    @Override
    public void onLoadMoreRequested() {
        IslandCreateActivity.Companion companion = IslandCreateActivity.Companion;
        IslandCreateActivity activity = this.activity;
        activity.requestQuestions(false);
    }

}
