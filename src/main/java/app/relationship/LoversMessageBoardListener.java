/*
 * Drives paging of the message board in LoversMessageBoardActivity through refresh and load-more
 * callbacks. Both callbacks make the same presenter call with the activity's page size, nest id
 * and stored text cursor; they differ only in that refresh clears the cursor first. The cursor
 * lives in the activity, so whatever it holds decides which slice is loaded.
 */
package app.relationship;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.couple.LoversPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.oao.module.relationship.ui.LoversMessageBoardActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LoversMessageBoardListener implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public final LoversMessageBoardActivity activity;

    public LoversMessageBoardListener(LoversMessageBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Reset the cursor so the list loads from the start
        this.activity.setLastText(null);
        LoversPresenter presenter = (LoversPresenter) this.activity.getPresenter();
        if (presenter != null) {
            String targetId = this.activity.getNestId();
            String cursor = this.activity.getLastText();
            // After the reset the cursor read back is null, so a refresh always asks from the
            // start.
            presenter.showGiftBroadcast(this.activity.getPageSize(), targetId, cursor);
        }
    }

    @Override
    public final void onLoadMoreRequested() {
        LoversPresenter presenter = (LoversPresenter) this.activity.getPresenter();
        if (presenter != null) {
            String targetId = this.activity.getNestId();
            String cursor = this.activity.getLastText();
            // The cursor is passed through unchanged; this listener never advances it.
            presenter.showGiftBroadcast(this.activity.getPageSize(), targetId, cursor);
        }
    }
}
