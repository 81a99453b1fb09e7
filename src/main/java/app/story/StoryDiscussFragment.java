/*
 * Paged list fragment showing discussion comments for one story, with the mode kept in
 * displayType. Mode 2 loads comments from the API ten at a time, mode 1 shows a comments-closed
 * empty view, and -1, used when no mode argument exists, shows neither a list nor an empty
 * message. storyId and displayType come from the arguments in onCreate, initViews sets up the
 * empty view for the mode, and setDisplayType can switch modes later while keeping the arguments
 * Bundle in step. EventBus events about a created or edited comment are merged into the loaded
 * list in place, and tapping an avatar opens that user's profile.
 */
package app.story;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.oao.R;
import com.zenmelin.oao.manager.UserDetailLauncher;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.game.story.adapter.DiscussListAdapter;
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.widget.UIRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.base.BaseListFragment;
import app.base.BasePresenter;
import app.event2.DiscussMinusEvent;
import app.event2.DiscussPlusEvent;
import app.event2.DynamicCommentCountChangeEvent;
import app.event2.DynamicDiscussDeleteEvent;
import app.event2.DynamicPraiseChangeEvent;
import app.event2.StoryCommentUpdateOrCreateEvent;
import app.game.story.StoryModelPresenter;
import app.net.ApiClient;
import app.story.view.LoginView;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.rxjava3.core.Observable;

public class StoryDiscussFragment extends BaseListFragment implements LoginView {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Read once from the storyId argument in onCreate and sent with every page request.
     */
    public String storyId;
    /**
     * Mode value; onCreate sets it to -1 when the argument is missing, and only 2 makes network
     * requests.
     */
    public int displayType;

    /**
     * Applies a mode change to the list that is already built. Mode 2 sets the prompt text, turns
     * the empty view off and reloads; mode 1 sets the closed text, turns the empty view on and
     * clears the data with setNewData(null). Any other mode, or a null recyclerView, changes
     * nothing.
     */
    public final void updateEmptyView(int displayType) {
        UIRecyclerView uIRecyclerView = this.recyclerView;
        if (displayType == 2) {
            if (uIRecyclerView != null) {
                uIRecyclerView.setEmptyText("说说你的感受吧~");
                BaseQuickAdapter baseQuickAdapter = this.adapter;
                if (baseQuickAdapter != null) {
                    ((DiscussListAdapter) baseQuickAdapter).isUseEmpty(false);
                }
                reload();
            }
        } else if (displayType == 1 && uIRecyclerView != null) {
            uIRecyclerView.setEmptyText("已关闭评论功能~");
            uIRecyclerView.setEmptyMarginTop(30);
            BaseQuickAdapter baseQuickAdapter2 = this.adapter;
            if (baseQuickAdapter2 != null) {
                ((DiscussListAdapter) baseQuickAdapter2).isUseEmpty(true);
                ((DiscussListAdapter) baseQuickAdapter2).setNewData((List) null);
            }
        }
    }

    @Override
    public final void setupWidgets() {
        super.setupWidgets();
        ((DiscussListAdapter) this.adapter).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only the avatar child reacts; clicks on other child views are ignored.
                if (view.getId() == R.id.avatar) {
                    StoryCommentResponse storyCommentResponse = (StoryCommentResponse) ((DiscussListAdapter) StoryDiscussFragment.this.adapter).getItem(position);
                    // Comments without a user open nothing.
                    if (storyCommentResponse != null && storyCommentResponse.user != null) {
                        UserDetailLauncher.openFromContext(StoryDiscussFragment.this.requireContext(), new ChatOne(storyCommentResponse.user.avatar, storyCommentResponse.user.nickname, storyCommentResponse.user.userId));
                    }
                }
            }
        });
    }

    @Override
    public final void initViews(View view) {
        super.initViews(view);
        int type = this.displayType;
        // initViews only configures the empty view and never reloads; for mode 2 the first load
        // comes from bindData.
        if (type == -1) {
            this.recyclerView.setEmptyText("");
            BaseQuickAdapter baseQuickAdapter = this.adapter;
            if (baseQuickAdapter != null) {
                ((DiscussListAdapter) baseQuickAdapter).isUseEmpty(false);
            }
        } else if (type == 1) {
            this.recyclerView.setEmptyText("已关闭评论功能~");
            this.recyclerView.setEmptyMarginTop(30);
            BaseQuickAdapter baseQuickAdapter2 = this.adapter;
            if (baseQuickAdapter2 != null) {
                ((DiscussListAdapter) baseQuickAdapter2).isUseEmpty(true);
            }
        } else if (type == 2) {
            // Mode 2 leaves the adapter's isUseEmpty setting untouched here.
            this.recyclerView.setEmptyText("说说你的感受吧~");
        }
    }

    /**
     * Stores the mode, then, if arguments exist, calls updateEmptyView only when the Bundle has no
     * displayType or a different one, and writes the new mode back. Example: the Bundle holds 1
     * and setDisplayType(2) refreshes; a second setDisplayType(2) finds 2 and skips the reload.
     * With null arguments only the field changes.
     */
    public final void setDisplayType(int displayType) {
        Bundle arguments = getArguments();
        this.displayType = displayType;
        if (arguments != null) {
            if (!arguments.containsKey("displayType")) {
                updateEmptyView(displayType);
            } else if (arguments.getInt("displayType", -1) != displayType) {
                updateEmptyView(displayType);
            }
            arguments.putInt("displayType", displayType);
        }
    }

    @Override
    public final boolean isChatPage() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_recycler_view_only;
    }

    @Override
    public final String getPageName() {
        return "StoryDiscussListFragment";
    }

    @Override
    public final void bindData() {
        super.bindData();
        // Only mode 2 fetches data on bind; other modes start with an empty list.
        if (this.displayType == 2) {
            reload();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new StoryModelPresenter(this);
    }

    @Override
    public final boolean isPullRefreshEnabled() {
        return false;
    }

    @Override
    public final BaseQuickAdapter createAdapter() {
        return new DiscussListAdapter();
    }

    @Override
    public final LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this.context);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments Bundle.
        this.storyId = getArguments().getString("storyId");
        this.displayType = getArguments().getInt("displayType", -1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiscussMinusEvent(DiscussMinusEvent discussMinusEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiscussPlusEvent(DiscussPlusEvent discussPlusEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicCommentCountChangeEvent(DynamicCommentCountChangeEvent dynamicCommentCountChangeEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDiscussDeleteEvent(DynamicDiscussDeleteEvent dynamicDiscussDeleteEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicPraiseChangeEvent(DynamicPraiseChangeEvent dynamicPraiseChangeEvent) {
    }

    /**
     * Merges a created or edited comment into the list without refetching. With data loaded, it
     * finds the first item that is pending or written by the current user, moves it to index 0 and
     * copies over the score and any non-empty content. If nothing matches and the incoming comment
     * has text, it inserts the incoming comment at the top. With no data, it shows the incoming
     * comment alone, but only if it has text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoryCommentUpdateOrCreateEvent(StoryCommentUpdateOrCreateEvent storyCommentUpdateOrCreateEvent) {
        DiscussListAdapter discussListAdapter = (DiscussListAdapter) this.adapter;
        if (discussListAdapter == null) {
            return;
        }
        // An event without text can still update a score, but it never creates a new row.
        boolean hasContent = !TextUtils.isEmpty(storyCommentUpdateOrCreateEvent.comment.content);
        StoryCommentResponse incoming = storyCommentUpdateOrCreateEvent.comment;
        if (!discussListAdapter.getData().isEmpty()) {
            String userId = UserSession.getInstance().getUserId();
            List<StoryCommentResponse> data = discussListAdapter.getData();
            // Look for the first pending comment or the current user's own comment
            StoryCommentResponse match = null;
            int matchIndex = -1;
            for (int index = 0; index < data.size(); index++) {
                StoryCommentResponse item = data.get(index);
                // item.uid is dereferenced here, so every loaded comment must have a non-null uid.
                if (item.pending || item.uid.equals(userId)) {
                    match = item;
                    matchIndex = index;
                    break;
                }
            }
            // Example: a match at index 3 sets refreshAll, because moving it to the top shifts
            // rows 0 to 3; a match at 0 stays put and only that row is redrawn.
            boolean refreshAll = matchIndex > 0;
            boolean isNew = false;
            if (match == null && hasContent) {
                match = incoming;
                isNew = true;
            }
            if (matchIndex > 0) {
                // Remove then add at 0 moves the item up and shifts the rows before it down by
                // one, keeping their order.
                data.add(0, data.remove(matchIndex));
            }
            if (isNew) {
                // A new row is added as it arrived, so no score or content is copied onto it.
                data.add(0, match);
                refreshAll = true;
            } else if (match != null) {
                match.score = incoming.score;
                // Empty incoming content keeps the old text, so a score-only update does not wipe
                // the comment.
                match.content = TextUtils.isEmpty(incoming.content) ? match.content : incoming.content;
            }
            if (match != null) {
                if (refreshAll) {
                    discussListAdapter.notifyDataSetChanged();
                } else {
                    // Only reached when the match was already at index 0, so matchIndex is 0 here.
                    discussListAdapter.notifyItemChanged(matchIndex);
                }
            }
            // Called whether or not anything matched, ending any load-more in progress.
            discussListAdapter.loadMoreComplete();
            return;
        }
        if (hasContent) {
            ArrayList<StoryCommentResponse> arrayList = new ArrayList<>();
            arrayList.add(incoming);
            // The list now holds only this comment, so loading is completed and then ended at
            // once.
            discussListAdapter.setNewData(arrayList);
            discussListAdapter.loadMoreComplete();
            discussListAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public final Observable createRequest(int pageSize, String cursor) {
        if (this.displayType == 2) {
            return ApiClient.getApiService().getDiscussList(this.storyId, cursor, pageSize);
        }
        return Observable.empty();
    }

    @Override
    public final int getPageSize() {
        // Each request asks for ten comments.
        return 10;
    }
}
