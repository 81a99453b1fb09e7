/*
 * Handles load-more requests for a WantUseDialog by asking its roomPresenter for the next page of
 * scriptId from nextCursor. mode 0 skips the request while the dialog's adapter reports loading,
 * and any other mode always requests.
 */
package app.loadmore;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.home.presenter.WantUsePresenter2;

/** WantUseDialog 的分页加载监听器；mode 为 0 时若适配器正在加载则不重复请求。 */
public final class LoadMoreRequester implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * 0 selects the guarded request; every other value takes the default branch.
     */
    public final int mode;
    public final WantUseDialog owner;
    public LoadMoreRequester(WantUseDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onLoadMoreRequested() {
        switch (mode) {
            case 0: {
                WantUseDialog that = owner;
                WantUseDialog.Companion companion = WantUseDialog.Companion;
                // The Kotlin intrinsic throws if owner is null, before any field is read.
                Intrinsics.checkNotNullParameter(that, "this$0");
                // Stops a second request for the same cursor while the adapter is still loading.
                if (that.adapter.isLoading()) {
                    return;
                }
                WantUsePresenter2 presenter = that.roomPresenter;
                // Without a presenter the request is dropped, and nothing else signals the
                // adapter.
                if (presenter != null) {
                    presenter.requestWantUse(that.scriptId, that.nextCursor);
                    return;
                }
                return;
            }
            default:
                WantUseDialog that = owner;
                WantUseDialog.Companion companion = WantUseDialog.Companion;
                Intrinsics.checkNotNullParameter(that, "this$0");
                WantUsePresenter2 presenter = that.roomPresenter;
                if (presenter != null) {
                    presenter.requestWantUse(that.scriptId, that.nextCursor);
                    return;
                }
                return;
        }
    }
}
