/*
 * Shows the mail list: initData finds the views and creates the CompositeDisposable and
 * EmailListAdapter, which loadEmails then fills from EmailManager. initView, onResume and each
 * EmailStateUpdateEvent load through loadEmails() with showLoading true, while pull-to-refresh
 * uses observeEmails(). At most one load subscription is kept, and onPause disposes it and closes
 * the action popup. The title bar button opens a popup of three actions whose clicks go to an
 * EmailListClickListener built around a MenuHost that exposes this activity. initListener and
 * loadEmails use fields set in initData, so initData has to run first.
 */
package com.zenmelin.oao.module.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.oao.R;
import com.zenmelin.oao.manager.EmailManager;
import com.zenmelin.oao.manager.db.pojo.AppEmail;
import com.zenmelin.oao.module.basic.LrsCommonMVCActivity;
import com.zenmelin.oao.module.home.adapter.EmailListAdapter;
import com.zenmelin.oao.util.EmailListClickListener;

import androidx.core.content.ContextCompat;

import app.util2.DisplayUtil;

import app.event2.EmailStateUpdateEvent;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import callback.EmailListHost;

import org.greenrobot.eventbus.ThreadMode;

import app.common.res.ResourceHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class EmailListActivity extends LrsCommonMVCActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    public static final int defaultPage = 0;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView numView;
    /**
     * A plain CompositeDisposable holding at most the current email subscription, since loadEmails
     * clears it before adding.
     */
    public CompositeDisposable presenter;

    public EmailListAdapter adapter;
    /**
     * The last popup shown, kept so that onPause can dismiss it.
     */
    public PopupWindow clarityPopup;

    @Override
    public final void initData() {
        super.initData();
        updateTitleBar(ResourceHelper.getDrawableId("ui_btn_gengduo"), "法官大人");
        presenter = new CompositeDisposable();
        swipeRefreshLayout = findViewById(ResourceHelper.getViewId("swipeRefreshLayout"));
        recyclerView = findViewById(ResourceHelper.getViewId("recyclerView"));
        numView = findViewById(ResourceHelper.getViewId("numView"));
        adapter = new EmailListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final boolean isChatPage() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return ResourceHelper.getLayoutId("layout_base_page_email");
    }

    @Override
    public final int getContentLayoutId() {
        return ResourceHelper.getLayoutId("layout_email_list_content");
    }

    public final void loadEmails(boolean showLoading) {
        Flowable<List<AppEmail>> observable;
        if (showLoading) {
            observable = EmailManager.Holder.INSTANCE.loadEmails();
        } else {
            observable = EmailManager.Holder.INSTANCE.observeEmails();
        }
        // If EmailManager returns no Flowable, the earlier subscription and the list are left as
        // they are.
        if (observable == null) return;
        // Clearing first disposes any previous load, so two subscriptions never update the adapter
        // at once.
        presenter.clear();
        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AppEmail>>() {
                    @Override
                    public void accept(List<AppEmail> emails) throws Throwable {
                        adapter.setNewData(emails);
                        swipeRefreshLayout.setRefreshing(false);
                        EmailManager manager = EmailManager.Holder.INSTANCE;
                        // The counter reads EmailManager.emails, not the emitted list: 12 stored
                        // entries show "12/60", and a null list shows "0/60".
                        ArrayList<AppEmail> emails1 = manager.emails;
                        int size = emails1 == null ? 0 : emails1.size();
                        numView.setText(String.format(Locale.getDefault(), "%d/60", size));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // On error only the refresh spinner stops; the adapter keeps its previous
                        // data.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        presenter.add(disposable);
    }

    @Override
    public void onBtnSubmitClicked(View v) {
        super.onBtnSubmitClicked(v);
        // All three items share one listener and are told apart by their tags: 0 deletes read
        // mail, 1 marks all read, 2 claims all.
        MenuHost listener = new MenuHost(this);
        LinearLayout clarityItems = (LinearLayout) LayoutInflater.from(currentActivity).inflate(R.layout.layout_clarity_items, null);
        EmailListClickListener clickListener = new EmailListClickListener(listener);
        TextView listClearItem = (TextView) LayoutInflater.from(currentActivity).inflate(ResourceHelper.getLayoutId("layout_clarity_item"), null);
        listClearItem.setText("删除已读");
        listClearItem.setBackgroundResource(R.drawable.ui_btn_common_xiao_01);
        listClearItem.setTag(0);
        listClearItem.setTextColor(ContextCompat.getColor(currentActivity, R.color.colorMainText));
        int itemPadding = DisplayUtil.dpToPx(3.5f);
        listClearItem.setPadding(itemPadding, 0, itemPadding, 0);
        clarityItems.addView(listClearItem, 0);
        listClearItem.setOnClickListener(clickListener);

        TextView readAllItem = (TextView) LayoutInflater.from(currentActivity).inflate(ResourceHelper.getLayoutId("layout_clarity_item"), null);
        readAllItem.setText("一键已读");
        readAllItem.setBackgroundResource(ResourceHelper.getDrawableId("ui_btn_common_xiao_01"));
        readAllItem.setTextColor(ContextCompat.getColor(currentActivity, ResourceHelper.getColorId("colorMainText")));
        readAllItem.setTag(1);
        readAllItem.setPadding(itemPadding, 0, itemPadding, 0);
        clarityItems.addView(readAllItem, 1);
        readAllItem.setOnClickListener(clickListener);

        TextView allClaimItem = (TextView) LayoutInflater.from(currentActivity).inflate(ResourceHelper.getLayoutId("layout_clarity_item"), null);
        allClaimItem.setText("全部领取");
        allClaimItem.setBackgroundResource(ResourceHelper.getDrawableId("ui_btn_common_xiao_02"));
        allClaimItem.setTextColor(Color.parseColor("#0d366d"));
        allClaimItem.setPadding(itemPadding, 0, itemPadding, 0);
        allClaimItem.setTag(2);
        clarityItems.addView(allClaimItem, 2);
        allClaimItem.setOnClickListener(clickListener);

        PopupWindow popupWindow = new PopupWindow(clarityItems,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // measure(0, 0) uses UNSPECIFIED in both directions, giving the popup's natural width
        // before it is shown.
        clarityItems.measure(0, 0);
        // The popup is shifted left by its width minus 87 minus half the button width plus 5. For
        // example, width 300 and button 60 give 300-87-30+5=188, so it opens 188 px left of the
        // button.
        int paddingOffset = clarityItems.getMeasuredWidth() - 87 - Math.round(v.getMeasuredWidth() / 2) + 5;
        // The fully transparent background leaves only the item views visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAsDropDown(v, -paddingOffset, 0);
        this.clarityPopup = popupWindow;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmailStateUpdateEvent(EmailStateUpdateEvent event) {
        // Any mail state change, such as the one ConversationActivity posts, reloads the list
        // through loadEmails().
        loadEmails(true);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public final void onPause() {
        // The popup is dismissed and the current load disposed here; onResume starts a new load.
        if (clarityPopup != null && clarityPopup.isShowing()) {
            clarityPopup.dismiss();
        }
        presenter.clear();
        super.onPause();
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh is the only path that uses observeEmails(); the spinner stops in both
        // the success and the error consumer.
        loadEmails(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadEmails(true);
    }

    @Override
    public final void initView() {
        loadEmails(true);
    }

    @Override
    public final void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
    }

    /** The host the menu's click listener reads the activity from. */
    public static final class MenuHost implements EmailListHost {
        /**
         * Holds the activity that the popup's EmailListClickListener reaches through getActivity.
         */
        private final EmailListActivity activity;

        public MenuHost(EmailListActivity activity) {
            this.activity = activity;
        }

        public EmailListActivity getActivity() {
            return activity;
        }
    }
}
