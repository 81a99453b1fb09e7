/*
 * Shows a paged list of turtle-soup stories inside the shared base list fragment; the query
 * depends on a type read from the fragment arguments. initViews sets the empty text and, for type
 * 1, adds a two-entry menu header whose selection writes soupFilterId and reloads. createRequest
 * then asks the presenter for the matching page. showSoupPage can flag a just-published story
 * before handing the page to handleResult. A publish event sets justPublished and refreshes, so
 * the publish handler, createRequest and showSoupPage share type, soupFilterId and justPublished.
 */
package app.story;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.StoryListResponse;
import com.zenmelin.oao.http.result.UserResponse;
import com.zenmelin.oao.module.game.story.adapter.StoryListAdapter;
import com.zenmelin.oao.module.home.adapter.StoryMenuListAdapterV2;
import com.zenmelin.oao.module.home.model.StoryMenuInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event2.StoryPublishSuccessEvent;
import app.base.BaseListFragment;
import app.story.view.SoupListView;
import app.story.view.UserSoupView;
import app.base2.LifecycleView;
import app.common.res.ResourceHelper;
import app.game.story.StoryListPresenter;
import app.listener.ItemClickListener;
import io.reactivex.rxjava3.core.Observable;

public class StoryListFragment extends BaseListFragment implements UserSoupView {
    public static final int DEFAULT_TYPE;
    /**
     * Read from the "type" argument in onCreate. The values 1, 2 and 4 have their own branches,
     * and any other value uses the default list.
     */
    public int type = 0;
    /**
     * Menu id of the selected filter; on type 1, "0" picks the first presenter call in
     * createRequest.
     */
    public String soupFilterId = "";
    /**
     * Set only by a publish event on type 1, and cleared by the next showSoupPage call that meets
     * the type and filter checks.
     */
    public boolean justPublished = false;

    static {
        DEFAULT_TYPE = 0;
    }

    public class StoryItemClickListener extends ItemClickListener {
        public StoryItemClickListener() {
        }

        @Override
        public final void onItemClicked(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            StoryListFragment storyListFragment = StoryListFragment.this;
            List<StoryListResponse> data = ((StoryListAdapter) storyListFragment.adapter).getData();
            // Clears both flags on every row so that only the clicked row stays flagged; a full
            // data-set refresh then redraws all rows.
            for (StoryListResponse storyListResponse : data) {
                storyListResponse.flagA = false;
                storyListResponse.flagB = false;
            }
            // The position indexes the adapter data directly; an out-of-range position throws.
            data.get(position).flagA = true;
            data.get(position).flagB = true;
            ((StoryListAdapter) storyListFragment.adapter).notifyDataSetChanged();
        }
    }

    @Override
    public final LifecycleView createPresenter() {
        return new StoryListPresenter(this);
    }

    @Override
    public final BaseQuickAdapter createAdapter() {
        return new StoryListAdapter(this.type);
    }

    @Override
    public final LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this.context);
    }

    @Override
    public final Observable createRequest(int page, String cursor) {
        // Picks the presenter call. Type 1 uses different calls for filter "0" and for any other
        // filter; type 2 and the default pass the filter id, and type 4 does not.
        int currentType = this.type;
        if (currentType == 1) {
            if ("0".equals(this.soupFilterId)) {
                ((SoupListView) this.presenter).showCommentResult(page, null, cursor);
            } else {
                ((SoupListView) this.presenter).showDeleteResult(page, cursor);
            }
        } else if (currentType == 2) {
            ((SoupListView) this.presenter).showPraiseResult(page, this.soupFilterId, cursor);
        } else if (currentType == 4) {
            ((SoupListView) this.presenter).showLikeResult(page, cursor);
        } else {
            ((SoupListView) this.presenter).showMoveResult(page, this.soupFilterId, cursor);
        }
        // No Observable is returned; loading runs through the presenter call above.
        return null;
    }

    @Override
    public final String getPageName() {
        return "StoryListFragmentV3";
    }

    @Override
    public final int getPageSize() {
        // Ten items are requested per page.
        return 10;
    }

    @Override
    public final void initViews(View view) {
        super.initViews(view);
        int currentType = this.type;
        if (currentType == 1) {
            // Set before the first load so that type 1 starts on the "0" entry, which is also the
            // entry marked selected below.
            this.soupFilterId = "0";
            this.recyclerView.setEmptyText("还没有创建过题目呢，\n去创建自己的海龟汤题目吧！");
            ((StoryListAdapter) this.adapter).setHeaderAndEmpty(true);
            ArrayList arrayList = new ArrayList();
            // The ids "0" and "1" become soupFilterId on selection, so they must match the "0"
            // checks in createRequest and showSoupPage.
            arrayList.add(new StoryMenuInfo("0", "投稿", true));
            arrayList.add(new StoryMenuInfo("1", "玩过", false));
            View inflate = LayoutInflater.from(this.context).inflate(ResourceHelper.getLayoutId("layout_story_menu_head"), (ViewGroup) null);
            RecyclerView recyclerView = (RecyclerView) inflate.findViewById(ResourceHelper.getViewId("story_menu_gv"));
            // Orientation 0 with no reverse layout makes the menu scroll horizontally.
            recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, 0, false));
            StoryMenuListAdapterV2 storyMenuListAdapterV2 = new StoryMenuListAdapterV2();
            recyclerView.setAdapter(storyMenuListAdapterV2);
            storyMenuListAdapterV2.replaceData(arrayList);
            storyMenuListAdapterV2.setOnItemClickListener(new StoryMenuSelectListener(this, arrayList, storyMenuListAdapterV2));
            ((StoryListAdapter) this.adapter).addHeaderView(inflate);
        } else if (currentType == 4) {
            this.recyclerView.setEmptyText("暂无历史自用汤~");
        } else {
            this.recyclerView.setEmptyText("暂无海龟汤题目~");
            ((SoupListView) this.presenter).onRefreshComplete();
            ((StoryListAdapter) this.adapter).setHeaderAndEmpty(true);
        }
        // Only type 2 keeps paging past the first page.
        if (this.type != 2) {
            this.firstPageOnly = true;
        }
    }

    @Override
    public final boolean isChatPage() {
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before initViews, which reads type; a missing "type" key reads as 0 and gives the
        // default list.
        this.type = getArguments().getInt("type");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoryPublishEvent(StoryPublishSuccessEvent storyPublishSuccessEvent) {
        // Only type 1 flags the new story; the other types just refresh.
        if (this.type == 1) {
            this.justPublished = true;
        }
        refreshData();
    }

    @Override
    public final void showFollowState(String str, boolean state) {
    }

    @Override
    public final void showMessageRes(int value) {
    }

    @Override
    public final void showSoupPage(String str, CursorResult cursorResult) {
        // For example, after a publish on type 1 with filter "0", a result whose str is null or
        // "1" with items [A, B] gets A flagged. justPublished also clears for any other str, so
        // only the first matching result gets the chance.
        if (this.type == 1 && this.justPublished && "0".equals(this.soupFilterId)) {
            if (str == null || "1".equals(str)) {
                List list = cursorResult.items;
                if (list != null && list.size() > 0) {
                    ((StoryListResponse) cursorResult.items.get(0)).flagA = true;
                }
            }
            this.justPublished = false;
        }
        handleResult(cursorResult);
    }

    @Override
    public final void showUserDetail(Result<UserResponse.DetailResponse> result, boolean state) {
    }

    @Override
    public final void showUserSoups(List list) {
        // A null or empty list adds no header.
        if (list != null && list.size() > 0) {
            View inflate = LayoutInflater.from(this.context).inflate(ResourceHelper.getLayoutId("layout_story_menu_head"), (ViewGroup) null);
            RecyclerView recyclerView = (RecyclerView) inflate.findViewById(ResourceHelper.getViewId("story_menu_gv"));
            recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, 0, false));
            StoryMenuListAdapterV2 storyMenuListAdapterV2 = new StoryMenuListAdapterV2();
            recyclerView.setAdapter(storyMenuListAdapterV2);
            storyMenuListAdapterV2.replaceData(list);
            // Each call adds another header view; the listener changes the same list object given
            // to the menu adapter.
            storyMenuListAdapterV2.setOnItemClickListener(new StoryMenuItemClickListener(this, list, storyMenuListAdapterV2));
            ((StoryListAdapter) this.adapter).addHeaderView(inflate);
        }
    }

    @Override
    public final void updateSoupCount(int count, boolean state) {
    }

    @Override
    public final void showEmptyState() {
        // The empty state is shown through the load-error path, with code 0 and empty text.
        onLoadError(0, "");
    }

    @Override
    public final void setupWidgets() {
        // Runs the base setup first and then replaces the story adapter's item click handler with
        // the single-selection one.
        super.setupWidgets();
        ((StoryListAdapter) this.adapter).setOnItemClickListener(new StoryItemClickListener());
    }
}
