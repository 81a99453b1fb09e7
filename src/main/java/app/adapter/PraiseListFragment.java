/*
 * Lists PraiseRecordResponse items backed by a StoryPresenter and routes taps on a record either
 * to the presenter or to a profile screen. Loading does not go through an Observable.
 * createRequest forwards the page and lastId to the presenter's onStoryError and returns null, and
 * bindData starts the first load with reload(). The fragment implements StoryListView, and those
 * callbacks open DiscussReportActivity, DynamicDetailActivity or the script detail screen for the
 * data they receive.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseListFragment;
import app.base2.LifecycleView;
import app.chat.callback2.StoryDetailView;
import app.chat.callback2.StoryListView;
import app.common.res.ResourceHelper;
import app.home.presenter.StoryPresenter;
import app.util2.NetworkUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.oao.R;
import com.zenmelin.oao.http.result.PraiseRecordResponse;
import com.zenmelin.oao.http.result.StoryListResponse;
import com.zenmelin.oao.manager.UserDetailLauncher;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.game.story.ScriptDetailActivity;
import com.zenmelin.oao.module.home.adapter.PraiseListAdapter;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.usercenter.ui.DiscussReportActivity;
import com.zenmelin.oao.module.usercenter.ui.DynamicDetailActivity;

import io.reactivex.rxjava3.core.Observable;

public class PraiseListFragment extends BaseListFragment implements StoryListView {
    public static final int startPage = 0;

    @Override
    public boolean isPullRefreshEnabled() {
        // Pull-to-refresh is off. The first load comes from the reload() call in bindData.
        return false;
    }

    @Override
    public boolean isChatPage() {
        return true;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new PraiseListAdapter();
    }

    @Override
    public LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this.context);
    }

    /**
     * The presenter gets the same page and lastId, and no Observable is handed back to the base
     * class.
     */
    @Override
    public Observable createRequest(int page, String lastId) {
        ((StoryDetailView) this.presenter).onStoryError(page, lastId);
        return null;
    }

    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public String getPageName() {
        return "PraiseListFragment";
    }

    @Override
    public LifecycleView createPresenter() {
        return new StoryPresenter(this);
    }

    @Override
    public void bindData() {
        super.bindData();
        reload();
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        this.recyclerView.setEmptyText("暂无任何点赞和评论~");
    }

    @Override // app.chat.callback2.StoryListView
    public void onPraiseMore(PraiseRecordResponse praiseRecordResponse) {
        Context context = getActivity();
        // Both launch callbacks put the record under the key record along with a false flag. The
        // flag key is isLocal here and local in onPraiseRecords.
        Intent intent = new Intent(context, DiscussReportActivity.class);
        intent.putExtra("isLocal", false);
        intent.putExtra("record", praiseRecordResponse);
        context.startActivity(intent);
    }

    @Override // app.chat.callback2.StoryListView
    public void onPraiseRecords(PraiseRecordResponse praiseRecordResponse) {
        Context context = getActivity();
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("local", false);
        intent.putExtra("record", praiseRecordResponse);
        context.startActivity(intent);
    }

    @Override // app.chat.callback2.StoryListView
    public void onStoryListLoaded(StoryListResponse storyListResponse) {
        // isOriginal is true for any scType other than 1. For example, scType 1 gives false, and
        // scType 0 or 2 gives true.
        boolean isOriginal = storyListResponse.scType != 1;
        // requireActivity throws if the fragment is no longer attached. The other arguments passed
        // to start2 are fixed: -1, the story id, isOriginal, 0 and false.
        FragmentActivity fragmentActivity = requireActivity();
        ScriptDetailActivity.Companion.start2(fragmentActivity, -1, storyListResponse.id, isOriginal, 0, false);
    }

    @Override
    public void setupWidgets() {
        super.setupWidgets();
        ((PraiseListAdapter) this.adapter).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override // BaseQuickAdapter.OnItemChildClickListener
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                PraiseRecordResponse praiseRecordResponse = (PraiseRecordResponse) baseQuickAdapter.getItem(position);
                // A position that has no item is ignored.
                if (praiseRecordResponse == null) {
                    return;
                }
                if (view.getId() == R.id.look_for_more) {
                    // The network check comes first, so an offline tap only shows the no-network
                    // message and never reaches the presenter.
                    if (!NetworkUtils.isNetworkAvailable(PraiseListFragment.this.activity)) {
                        PraiseListFragment praiseListFragment = PraiseListFragment.this;
                        praiseListFragment.showToast(praiseListFragment.getString(R.string.no_network));
                        return;
                    }
                    // cType picks both the presenter call and the id passed to it. A value of 3
                    // sends postId to onPraiseChanged, 1 and 2 both send commentId to
                    // onPraiseLoaded, and 5 sends targetId to getStoryDetail; any other value does
                    // nothing. For example, a record with cType 2 and commentId C calls
                    // onPraiseLoaded(C, record).
                    int cType = praiseRecordResponse.cType;
                    if (cType == 3) {
                        ((StoryDetailView) PraiseListFragment.this.presenter).onPraiseChanged(praiseRecordResponse.postId, praiseRecordResponse);
                        return;
                    }
                    if (cType == 1) {
                        ((StoryDetailView) PraiseListFragment.this.presenter).onPraiseLoaded(praiseRecordResponse.commentId, praiseRecordResponse);
                        return;
                    }
                    if (cType == 2) {
                        ((StoryDetailView) PraiseListFragment.this.presenter).onPraiseLoaded(praiseRecordResponse.commentId, praiseRecordResponse);
                        return;
                    } else {
                        if (cType == 5) {
                            ((StoryDetailView) PraiseListFragment.this.presenter).getStoryDetail(praiseRecordResponse.targetId);
                            return;
                        }
                        return;
                    }
                }
                // The avatar view id is looked up by name at run time rather than through R.id.
                if (view.getId() == ResourceHelper.getViewId("avatar")) {
                    // Tapping one's own avatar does nothing: operatorUid is compared with the
                    // session user's id.
                    if (praiseRecordResponse.operatorUid.equals(UserSession.getInstance().getUserId())) {
                        return;
                    }
                    // Otherwise the operator's avatar, nickname and uid become the ChatOne for the
                    // profile screen.
                    UserDetailLauncher.openFromAppCompat(PraiseListFragment.this.activity, new ChatOne(praiseRecordResponse.operatorAvatar, praiseRecordResponse.operatorNickname, praiseRecordResponse.operatorUid));
                }
            }
        });
    }
}
