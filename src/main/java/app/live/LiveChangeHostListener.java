/*
 * Drives paging for the host-candidate list in LiveChangeHostListAct, acting as both the
 * pull-to-refresh and the adapter's load-more listener. A refresh hands the whole reload to the
 * activity. A load-more advances the page number kept in the activity and asks its RoomManageView
 * presenter for that page of host candidates. All page state lives in the activity, so both
 * callbacks read and write the same counter.
 */
package app.live;

import app.room.manage.RoomManageView;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.oao.module.game.live.ui.voice.LiveChangeHostListAct;
import com.zenmelin.wolf.common.protocol.Live;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LiveChangeHostListener implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public final LiveChangeHostListAct activity;

    public LiveChangeHostListener(LiveChangeHostListAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The reload logic, including any page reset, is left entirely to the activity.
        this.activity.loadHostCandidates();
    }

    @Override
    public final void onLoadMoreRequested() {
        SmartRefreshLayout refreshLayout = this.activity.getRefreshLayout();
        // A load-more during an active refresh would mix pages, so it is refused; a null refresh
        // layout is refused too.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            // Request the next page of host candidates, 50 per page
            this.activity.setPage(this.activity.getPage() + 1);
            // The page is bumped before the presenter check, so with page 3 the request asks for
            // page 4 with 50 items; if the presenter is null the counter still moves to 4.
            RoomManageView presenter = (RoomManageView) this.activity.getPresenter();
            if (presenter != null) {
                presenter.requestUserList(Live.ListType.TYPE_HOST_CANDIDATE, this.activity.getPage(), 50);
            }
        } else {
            // Ending the adapter's load-more state stops its footer spinner, so it can fire again
            // later.
            this.activity.getUserAdapter().loadMoreComplete();
        }
    }
}
