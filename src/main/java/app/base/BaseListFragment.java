/*
 * Drives a paged, cursor-based list screen. initViews wires the adapter, layout manager and
 * refresh layout. bindData, the refresh listener or reload resets nextCursor and calls loadPage,
 * which subscribes to the subclass's createRequest on an io thread and hands the response to
 * ResultObserver on the main thread. The observer sends successful pages to handleResult, which
 * decides from the cursor held before the call whether the page is first or follow-on, then
 * replaces or appends adapter data and sets the load-more footer. nextCursor, pageSize and the
 * disposables are shared by these steps, and several behaviours switch on the concrete subclass
 * type.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.R;
import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.StoryListResponse;
import com.zenmelin.oao.module.family.GroupListFragment;
import com.zenmelin.oao.module.game.story.CreateStoryListFragment;
import com.zenmelin.oao.module.usercenter.UserCollectionListFragment;
import com.zenmelin.oao.widget.UIRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base2.LifecycleView;
import app.callback.ActivityCallback;
import app.common.res.ResourceHelper;
import app.request.ApiSubscriber;
import app.story.RoomListFragment;
import app.util2.NetworkUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public abstract class BaseListFragment<E, AD extends BaseQuickAdapter<E, BaseViewHolder>, P extends LifecycleView> extends MvpLazyFragment<P> {

    /**
     * Cursor value, as its string form "0", that handleResult treats as the first page, alongside
     * null.
     */
    public static final int INITIAL_PAGE = 0;

    /**
     * Cursor returned with the last page; null makes the next loadPage fetch the first page, and
     * reload and RefreshListener reset it to null before loading.
     */
    public String nextCursor;
    /**
     * Copied from getPageSize in initViews; a page with fewer items than this is taken as the last
     * one.
     */
    public int pageSize;
    /**
     * When false, a cursor of "1" also counts as the first page in handleResult.
     */
    public boolean firstPageOnly;

    /**
     * Holds the in-flight request; loadPage clears it before each new request and onDestroyView
     * clears it when the view goes away.
     */
    public CompositeDisposable disposables;

    public UIRecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public AD adapter;
    /**
     * Set in onCreateView; tryLazyLoad starts nothing until the view exists.
     */
    public boolean viewCreated2;

    public abstract AD createAdapter();

    public abstract LinearLayoutManager createLayoutManager();

    /**
     * Builds the request for one page from the page size and the current cursor, which is null for
     * the first page; returning null makes loadPage stop, showing a toast only when offline.
     */
    public abstract Observable createRequest(int pageSize, String cursor);

    public int getPageSize() {
        return 10;
    }

    /**
     * When true, the end-of-list check uses the response's count field instead of the returned
     * item count, and load-more requests are never skipped.
     */
    public boolean usesTotalCount() {
        return this instanceof RoomListFragment;
    }

    @Override
    public void initViews(View view) {
        recyclerView = (UIRecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        // Setup errors are caught here so pageSize and disposables below are still initialised.
        try {
            adapter = createAdapter();
            recyclerView.setLayoutManager(createLayoutManager());
            // The empty view stays off until data or an error arrives; onItemsLoaded and
            // onLoadError turn it back on.
            recyclerView.setUseEmptyViewImm(false);
            recyclerView.getLayoutManager();
            recyclerView.setAdapter(adapter);
            if (adapter != null) {
                // Load-more is requested while as many items as one page still remain before the
                // end of the list.
                adapter.setPreLoadNumber(getPageSize());
                if (isLoadMoreEnabled()) {
                    // Keeps load-more from firing when the items do not fill the screen.
                    adapter.disableLoadMoreIfNotFullPage(recyclerView);
                }
            }
            recyclerView.setEmptyText("暂无数据");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(isPullRefreshEnabled());
        }

        pageSize = getPageSize();
        disposables = new CompositeDisposable();
    }

    /**
     * 可配置: 是否启用下拉刷新, true 支持下拉刷新 false 禁用下拉刷新
     */
    public boolean isPullRefreshEnabled() {
        if (this instanceof RoomListFragment) {
            return false;
        }
        return true;
    }

    /**
     * 可配置: 是否启用加载更多
     */
    public boolean isLoadMoreEnabled() {
        if (this instanceof GroupListFragment) {
            return false;
        }

        return true;
    }

    /**
     * 可配置: 加载到底时传给 loadMoreEnd 的参数
     */
    public boolean isLoadMoreEndForced() {
        if (this instanceof RoomListFragment) {
            return true;
        }

        return false;
    }

    /**
     * 可配置: 是否刷新，子类可重写返回 false 禁用首次自动刷新
     */
    public boolean isRefreshEnabled() {
        if (this instanceof CreateStoryListFragment) {
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_refresh;
    }

    /**
     * Both soup callbacks ignore the soup string and pass the page on to handleResult through a
     * raw cast.
     */
    public void showSoupPage(final String soup, CursorResult<StoryListResponse> data) {
        handleResult((CursorResult) data);
    }

    public void showNextSoupPage(final String soup, CursorResult<StoryListResponse> data) {
        handleResult((CursorResult) data);

    }

    public void onCursorLoaded(CursorResult data) {
        handleResult(data);
    }

    public void onBeforeLoad() {

    }

    public String extractCursor(CursorResult<E> data) {
        return data.next;
    }

    public boolean isFamilyPage() {
        if (this instanceof GroupListFragment) {
            return true;
        }

        return false;
    }

    public void onItemsLoaded(List<E> items) {
        if (recyclerView != null) {
            recyclerView.setUseEmptyViewImm(true);
        }
    }

    public List<E> transformItems(List<E> items) {
        return items;
    }

    public void handleResult(CursorResult<E> data) {
        //第一页 隐藏loading
        final boolean isFirst = nextCursor == null || nextCursor.equals(INITIAL_PAGE + "")
                || (!firstPageOnly && "1".equals(nextCursor));
        // isFirst has to be computed from the previous cursor before this line overwrites it;
        // otherwise every response would look like a follow-on page.
        nextCursor = extractCursor(data);
        List<E> list = data.items;
        // Example: a room list with data.count 25 and 10 items uses 25; other lists use 10, and a
        // null list counts as 0.
        int count = (usesTotalCount() ? data.count : (list != null ? list.size() : 0));
        // The first page replaces the adapter data and stops the refresh indicators before
        // deciding whether load-more can continue.
        if (isFirst) {
            onBeforeLoad();
            onItemsLoaded(list);
            if (adapter != null) {
                setItems(list);
            }
            finishLoading();
            setLoadMoreState(0);
            // Example: with pageSize 10, a first page of 6 items ends the list, and so does a null
            // list. User collection lists ignore the count and end only when hasNext is false.
            // Here loadMoreEnd gets true regardless of isLoadMoreEndForced.
            if (list == null) {
                this.adapter.loadMoreEnd(true);
            } else if (count < pageSize && !(this instanceof UserCollectionListFragment)) {
                this.adapter.loadMoreEnd(true);
            } else if (this instanceof UserCollectionListFragment && !data.hasNext) {
                this.adapter.loadMoreEnd(true);
            }
        } else {
            // Later pages pass through transformItems and are appended; an empty or null page
            // appends nothing and leaves the footer to the checks below.
            if (list != null && list.size() > 0) {
                List<E> finalList = transformItems(list);
                if (adapter != null) {
                    adapter.addData(finalList);
                }
                setLoadMoreState(0);
            }
            // The end conditions match the first page, but the footer ends through
            // setLoadMoreState(1), which honours isLoadMoreEndForced. For lists that are neither
            // total-counted nor user collections, an empty page ends loading because its count of
            // 0 is below pageSize.
            if (list == null) {
                finishLoading();
                setLoadMoreState(1);
            } else if (count < pageSize && !(this instanceof UserCollectionListFragment)) {
                finishLoading();
                setLoadMoreState(1);
            } else if (this instanceof UserCollectionListFragment && !data.hasNext) {
                finishLoading();
                setLoadMoreState(1);
            }
        }
    }

    /**
     * Shows the empty view, redraws the list, stops every refresh indicator and puts the footer
     * into the failed state.
     */
    public void onLoadError(int code, String errorMessage) {
        if (recyclerView != null) {
            recyclerView.setUseEmptyViewImm(true);
        }
        if (adapter != null) adapter.notifyDataSetChanged();
        finishLoading();
        setLoadMoreState(-1);
    }

    /**
     * Hook called after onLoadError, only for thrown errors and not for unsuccessful results.
     */
    public void onError(Throwable e) {
    }

    @Override
    public void bindData() {
        // Does nothing offline. Otherwise it starts the first load through an animated
        // auto-refresh, which reaches loadPage via RefreshListener, or through reload when there
        // is no refresh layout. Family pages skip this and load in tryLazyLoad.
        if (NetworkUtils.isNetworkAvailable(ResourceHelper.context)) {
            if (!isFamilyPage() && refreshLayout != null && isRefreshEnabled()) {
                refreshLayout.autoRefresh(300);
            } else if (!isFamilyPage() && this.refreshLayout == null && isRefreshEnabled()) {
                reload();
            }
        }
    }

    @Override
    public void setupWidgets() {
        if (isLoadMoreEnabled() && adapter != null && recyclerView != null) {
            // Load-more is only wired for lists that allow it and have both adapter and list view.
            this.adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerView);
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new RefreshListener());
        }
    }

    @Override
    public void tryLazyLoad() {
        // Family pages load when they are visible, the view exists and the list is empty. A
        // refresh already running is not restarted, and nothing happens without a refresh layout.
        // Pull-to-refresh is enabled just before the refresh starts.
        if (userVisible && viewCreated2 && isFamilyPage() && (adapter == null || adapter.getData().size() <= 0)) {
            if (refreshLayout == null || (refreshLayout != null && !refreshLayout.isRefreshing())) {
                if (refreshLayout != null) {
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.autoRefresh(300);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Disposes pending requests and detaches the refresh listener so no response or refresh
        // reaches the destroyed view.
        if (disposables != null) {
            disposables.clear();
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
            refreshLayout.clearAnimation();
        }
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle saveInstanceStated) {
        View v = super.onCreateView(inflater, parent, saveInstanceStated);
        viewCreated2 = true;
        return v;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Hiding the fragment ends a running refresh so its indicator does not keep spinning.
        if (hidden && refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(true);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 子类接口
     */
    public void setItems(List<E> items) {
        adapter.setNewData(items);
    }

    /**
     * 下拉刷新: 触发自动刷新（由刷新监听重置游标并拉取第一页）
     */
    public final void refreshData() {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true);
        }
        // Offline with a refresh running, the refresh is finished as failed and nothing more
        // happens.
        if (!NetworkUtils.isNetworkAvailable(ResourceHelper.context)) {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh(false);
                return;
            }
        }
        // A refresh starts only when the adapter is not already loading more, so two page requests
        // do not overlap.
        if (this.adapter != null && !this.adapter.isLoading() && refreshLayout != null) {
            refreshLayout.autoRefresh(300);
        }
    }

    public final void reload() {
        nextCursor = null;
        loadPage();
    }

    public final void loadPage() {
        // Offline, loadPage shows a toast, stops the indicators and marks the footer failed,
        // leaving nextCursor unchanged so a retry asks for the same page.
        if (!NetworkUtils.isNetworkAvailable(ResourceHelper.context)) {
            showToast(ResourceHelper.resources.getString(ResourceHelper.getStringId("no_network")));
            finishLoading();
            setLoadMoreState(-1);
            return;
        }

        if (disposables != null) {
            // Clearing disposes any previous request, so an older response cannot arrive after
            // this one and overwrite the cursor.
            disposables.clear();
        } else {
            disposables = new CompositeDisposable();
        }

        String requestCursor = nextCursor;

        Observable request = createRequest(pageSize, requestCursor);
        if (request == null) {
            if (!NetworkUtils.isNetworkAvailable(ResourceHelper.context)) {
                showToast(ResourceHelper.resources.getString(ResourceHelper.getStringId("no_network")));
                finishLoading();
                setLoadMoreState(-1);
            }
            return;
        }
        Observable flatMap = request.flatMap(new com.google.android.material.internal.ClueLoadCallback(0));
        // The request runs on the io scheduler and its result comes back on the main thread, where
        // ResultObserver touches the views; the subscription is kept so it can be disposed.
        disposables.add((Disposable) flatMap
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver()));
    }

    /**
     * -1: 加载失败, 0: 加载完成, 1: 加载到底
     */
    public final void setLoadMoreState(int state) {
        // Any value other than -1, 0 or 1 leaves the footer unchanged.
        switch (state) {
            case 0:
                if (this.adapter != null) {
                    this.adapter.loadMoreComplete();
                }
                break;
            case -1:
                if (this.adapter != null) {
                    this.adapter.loadMoreFail();
                }
                break;
            case 1:
                if (this.adapter != null) {
                    this.adapter.loadMoreEnd(isLoadMoreEndForced());
                }
                break;
        }
    }

    public final void finishLoading() {
        // Stops each indicator that may be showing this load: the fragment's refresh layout, a
        // parent fragment or activity that implements ActivityCallback, and the adapter's
        // load-more footer.
        if (this.refreshLayout != null && this.refreshLayout.isRefreshing()) {
            this.refreshLayout.finishRefresh(true);
        }
        if (getParentFragment() instanceof ActivityCallback) {
            ((ActivityCallback) getParentFragment()).finishRefreshing();
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof ActivityCallback) {
            ((ActivityCallback) activity).finishRefreshing();
        }
        if (this.adapter != null) {
            this.adapter.loadMoreComplete();
        }
    }

    public final void scrollToTop() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Layout managers of other kinds are left where they are.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            // 清除挂起状态中的锚点信息，再定位到第一项
            manager.scrollToPositionWithOffset(0, 0);
        }
    }

    public final class RefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
        @Override
        public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
            // The null cursor makes handleResult treat the response as the first page and replace
            // the list.
            nextCursor = null;
            loadPage();
        }
    }

    public final class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public final void onLoadMoreRequested() {
            // Example: with 7 items and pageSize 10, no request is made, because a short list
            // means nothing follows. Room lists and user collection lists always load.
            if (adapter.getData().size() >= pageSize || usesTotalCount()
                    || BaseListFragment.this instanceof UserCollectionListFragment) {
                loadPage();
            }
        }
    }

    /**
     * A response counts as a page only when it succeeded and carries data; otherwise its code and
     * message go to onLoadError.
     */
    public final class ResultObserver extends ApiSubscriber {
        @Override
        public final void handleResult(Object o) {
            Result result = (Result) o;
            if (result.isSuccess() && result.data != null) {
                BaseListFragment.this.handleResult((CursorResult) result.data);
            } else {
                onLoadError(result.code, result.msg);
            }
        }

        @Override
        public final void handleError(Throwable t) {
            t.printStackTrace();
            String errorMessage = t.getMessage();

            // Thrown errors reach onLoadError with code -1 and the exception message.
            onLoadError(-1, errorMessage);
            BaseListFragment.this.onError(t);
        }
    }
}
