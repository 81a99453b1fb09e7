/*
 * Shows a paged list of BlackResponse.Simple entries, ten per page, fetched with the API's blacks
 * call through BaseListFragment's list hooks. Tapping an item's child view asks the presenter to
 * unblock that entry's id, shows a loading dialog and stores the row index in selectedPosition.
 * The fragment passes itself to UnblackPresenter as its FollowStateView. onFollowStateChanged then
 * removes the stored row when success is true. A RelationEvent with a matching user id also
 * removes a row, and tapping a row opens UserDetailActivityV2 for that user with editable set to
 * false.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseListFragment;
import app.base2.LifecycleView;
import app.chat.callback2.FollowStateView;
import app.chat.callback2.UnblockView;
import app.common.res.ResourceHelper;
import app.event2.RelationEvent;
import app.home.presenter.UnblackPresenter;
import app.net.ApiClient;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.oao.http.result.BlackResponse;
import com.zenmelin.oao.module.home.adapter.BlackListAdapter;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2;


import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class BlackListFragment extends BaseListFragment implements FollowStateView {
    public static final int startPage = 0;
    /**
     * Adapter index of the row whose unblock was last requested, and -1 until a child view is
     * clicked. onFollowStateChanged removes the row at this index, so it must still point at that
     * row when the result comes back.
     */
    public int selectedPosition = -1;

    @Override // app.chat.callback2.FollowStateView
    public void onFollowStateChanged(String message, boolean success) {
        // The dialog is dismissed and the message shown whatever the outcome; only a successful
        // result changes the list.
        dismissDialog();
        showToast(message);
        if (success) {
            ((BlackListAdapter) this.adapter).getData().remove(this.selectedPosition);
            ((BlackListAdapter) this.adapter).notifyDataSetChanged();
        }
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new BlackListAdapter();
    }

    @Override
    public LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this.context);
    }

    @Override
    public LifecycleView createPresenter() {
        return new UnblackPresenter(this);
    }

    @Override
    public Observable createRequest(int page, String lastId) {
        // The argument order matters here: the API takes lastId first, then page.
        return ApiClient.getApiService().blacks(lastId, page);
    }

    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public String getPageName() {
        return "BlackListFragment";
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        this.recyclerView.setEmptyText("还没有人被拉入小黑屋哦！");
        this.recyclerView.setEmptyImage(ResourceHelper.getDrawableId("ui_picture_wuxiansuo"));
    }

    @Override
    public boolean isChatPage() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelationEvent(RelationEvent relationEvent) {
        // Events without a user id are ignored. Only the first row whose id equals the event's
        // userId is removed, and the method returns straight after. The index shift caused by
        // remove therefore never reaches the loop, and a later duplicate of the same id stays in
        // the list.
        if (relationEvent.userId != null) {
            List<BlackResponse.Simple> data = ((BlackListAdapter) this.adapter).getData();
            for (int index = 0; index < data.size(); index++) {
                BlackResponse.Simple simple = data.get(index);
                if (relationEvent.userId.equals(simple.id)) {
                    data.remove(index);
                    ((BlackListAdapter) this.adapter).notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void setupWidgets() {
        super.setupWidgets();
        ((BlackListAdapter) this.adapter).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                ((UnblockView) BlackListFragment.this.presenter).unblack(((BlackResponse.Simple) baseQuickAdapter.getData().get(position)).id);
                // The unblock call is made before the loading dialog is shown and before
                // selectedPosition is recorded. onFollowStateChanged later reads that position.
                BlackListFragment.this.showLoading("正在解除...", true);
                BlackListFragment.this.selectedPosition = position;
            }
        });
        ((BlackListAdapter) this.adapter).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // getItem gives null for a position that has no item, and in that case nothing
                // opens.
                BlackResponse.Simple simple = (BlackResponse.Simple) ((BlackListAdapter) BlackListFragment.this.adapter).getItem(position);
                if (simple == null) {
                    return;
                }
                Context context = BlackListFragment.this.activity;
                // The profile screen receives a ChatOne built from the row's avatar, nickname and
                // id, under the key chatOne.
                ChatOne chatOne = new ChatOne(simple.avatar, simple.nickname, simple.id);
                Intent intent = new Intent(context, UserDetailActivityV2.class);
                intent.putExtra("chatOne", chatOne);
                intent.putExtra("editable", false);
                context.startActivity(intent);
            }
        });
    }
}
