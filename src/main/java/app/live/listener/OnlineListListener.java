/*
 * Connects the online-user list's pull-to-refresh and load-more events to LiveOnlineListActivity.
 * A refresh reloads the list through requestOnlineList. A load-more asks the activity's presenter
 * for the next page of 20 online users.
 */
package app.live.listener;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.room.manage.RoomManageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.oao.module.game.live.ui.LiveOnlineListActivity;
import com.zenmelin.wolf.common.protocol.Live;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class OnlineListListener implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public final LiveOnlineListActivity activity;

    public OnlineListListener(LiveOnlineListActivity liveOnlineListActivity) {
        this.activity = liveOnlineListActivity;
    }

    @Override
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        LiveOnlineListActivity.Companion companion = LiveOnlineListActivity.Companion;
        LiveOnlineListActivity liveActivity = this.activity;
        liveActivity.requestOnlineList();
    }

    @Override
    public final void onLoadMoreRequested() {
        LiveOnlineListActivity.Companion companion = LiveOnlineListActivity.Companion;
        LiveOnlineListActivity liveActivity = this.activity;
        SmartRefreshLayout refreshLayout = liveActivity.refreshLayout;
        // Load-more is skipped while a refresh is running or when there is no refresh layout, and
        // loadMoreComplete then clears the adapter's loading state so a later load-more can fire.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            // The page index is advanced before the request, say from 1 to 2, and the new value is
            // the page sent to requestUserList.
            liveActivity.pageIndex++;
            RoomManageView roomManageView = (RoomManageView) liveActivity.getPresenter();
            if (roomManageView != null) {
                // The page size is fixed at 20 per request.
                roomManageView.requestUserList(Live.ListType.TYPE_ONLINE, liveActivity.pageIndex, 20);
            }
        } else {
            liveActivity.getUserAdapter().loadMoreComplete();
        }
    }
}
