/*
 * Base screen that fixes the order in which subclasses build themselves and tears them down only
 * once. onCreate pushes the activity onto ActivityStack, sets up the window and layout, then calls
 * the hook methods in a set sequence. finish, finishActivity and onDestroy each lead to
 * releaseResources, which the closed flag limits to one run. Removal from ActivityStack is
 * likewise guarded by removedFromStack. EventBus registration, and so delivery to the two
 * subscriber methods, applies only to screens whose isChatPage() is true.
 */
package com.zenmelin.oao.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenmelin.oao.R;
import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.basic.AppImageViewer2;
import com.zenmelin.oao.module.chat.ChatActivity;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.util.AppHelper;
import com.zenmelin.oao.util.DialogUtils;
import com.zenmelin.oao.widget.EmptyView;
import com.zenmelin.wolf.common.communication.netty.NettyFacade;

import app.base.BaseListFragment;
import app.common.res.ResourceHelper;
import app.event2.HideLoadingEvent;
import app.event2.ServerStopEvent;
import app.handlers.TabActivity;
import app.permission.ActivityPermissionRequest;
import app.util2.NetworkUtils;
import app.util2.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements EmptyView.Listener {
    /** 页面关闭flag, 释放由 {@link BaseActivity#releaseResources()} close状态保持 */
    public boolean closed = false;
    /** 是否已从堆栈移除 */
    public boolean removedFromStack = false;
    /** 权限请求回调 */
    public ActivityPermissionRequest permissionCallback;
    /** 当前界面 */
    public BaseActivity currentActivity;
    /** 显示加载对象 */
    public AlertDialog loadingDialog;
    /** 标记界面resume */
    public boolean resumed;

    /**
     * Runs before super.onCreate, so anything it does happens ahead of AppCompat's own setup and
     * of the stack push.
     */
    public void onPreCreate() {

    }

    /**
     * A return of 0 skips setContentView, and the later hooks then run without an inflated layout.
     */
    public abstract int getLayoutId();
    public abstract void initView();
    public abstract void initListener();
    public void initData() {
        /* do nothing */
    }
    public void restoreState(Bundle savedInstanceState) {
        /* do nothing */
    }
    public void showMessage(String msg) {
        showToast(msg);
    }
    public void attachPresenter() {
        /* do nothing */
    }
    /**
     * Receives getIntent() and the saved bundle after the content view is set, so overrides can
     * read extras and also touch views.
     */
    public void onIntentReceived(Intent intent, Bundle savedInstanceState) { /* do nothing */ }
    public void initImmersionBar() {
    }

    public void showNotice(String msg) {
        showToast(msg);
    }

    public void showWarning(String msg) {
        showToast(msg);
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void onPostContent() { /* do nothing */
    }

    public void onContentReady() {}

    /**
     * Returning false ends onCreate right after the stack push, so no layout or hook runs; the
     * activity stays on ActivityStack until finish or onDestroy removes it. The keep-screen-on
     * flag added for LiveMainActivity is cleared again in releaseResources.
     */
    public boolean setupWindow(Bundle savedInstanceState) {
        if (isLiveMainPage()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        return true;
    }

    /**
     * False only for AppImageViewer2; every other screen reports swipe as enabled.
     */
    public boolean isSwipeEnabled() {
        return !(this instanceof AppImageViewer2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onPreCreate();
        super.onCreate(savedInstanceState);
        // Set before any hook runs, because checkNetwork and onStopServerEvent use currentActivity
        // as their Context.
        this.currentActivity = this;
        // 设置activity堆栈
        ActivityStack stack = ActivityStack.getInstance();
        // The push happens before setupWindow, so even a screen that stops early is on the stack
        // and must be removed by finish or onDestroy.
        stack.activities.push(this);
        if (this instanceof TabActivity) {
            stack.flagTabActivity = true;
        }
        if (!setupWindow(savedInstanceState)) {
            return;
        }
        // 设置layout文件
        int layoutResID = getLayoutId();
        if (layoutResID != 0) {
            setContentView(layoutResID);
        }
        // onContentReady runs straight after setContentView and before onIntentReceived, so it
        // sees the inflated views but has not yet been handed the intent.
        onContentReady();
        // 处理参数
        onIntentReceived(getIntent(), savedInstanceState);
        // 沉浸式状态栏
        initImmersionBar();
        // initData runs after the immersion bar and before restoreState, so restored state can
        // overwrite what it loads. attachPresenter comes before initView and initListener, so both
        // can use the presenter.
        initData();
        // 恢复状态
        restoreState(savedInstanceState);
        // 后置内容
        onPostContent();
        // 连接presenter
        attachPresenter();
        // 初始化控件
        initView();
        // 初始化事件
        initListener();
        // This registration, and its reverse in releaseResources, apply to the screens whose
        // isChatPage() answers true (ChatActivity, SettingsActivity for its update check).
        if (!EventBus.getDefault().isRegistered(this) && isChatPage()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void finish() {
        // Any exception from release, finish or stack removal is caught and printed, so finish()
        // never throws to its caller.
        try {
            if (!this.closed) {
                releaseResources();
            }
            super.finish();
            // removedFromStack ensures that only the first of finish and onDestroy removes this
            // activity from ActivityStack.
            if (!removedFromStack) {
                ActivityStack.getInstance().removeActivity(this);
                removedFromStack = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // After finish, closed is already true and only the stack check and super.onDestroy do
        // anything; an activity destroyed without finish is released here instead.
        if (!this.closed) {
            releaseResources();
        }
        if (!removedFromStack) {
            ActivityStack.getInstance().removeActivity(this);
            removedFromStack = true;
        }
        super.onDestroy();
    }

    /** 状态变更 */
    @Override
    public void onPause() {
        this.resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        // resumed is true between onResume and onPause and is set before the super calls.
        this.resumed = true;
        super.onResume();
    }

    /**
     * Calls super.finish directly and skips this class's finish override, so the ActivityStack
     * removal waits until onDestroy.
     */
    public final void finishActivity() {
        if (!this.closed) {
            releaseResources();
        }
        super.finish();
    }

    /** 取消过程框 */
    public void dismissLoading() {
        DialogUtils.dismissDialog(loadingDialog);
    }

    public void releaseResources() {
        // The isRegistered check means a screen that never registered is not unregistered. Setting
        // closed keeps finish and onDestroy from running this a second time, and
        // permissionCallback is cleared so later results are ignored.
        if (EventBus.getDefault().isRegistered(this) && isChatPage()) {
            EventBus.getDefault().unregister(this);
        }
        if (getWindow() != null && isLiveMainPage()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        closed = true;
        permissionCallback = null;
    }

    public final void showLoading() {
        showLoadingDialog("", true);
    }

    public void showLoadingDialog(String msg, boolean canCancelable) {
        // Each call stores the new dialog in loadingDialog, the reference that dismissLoading,
        // hideLoading and onHideLoadingEvent close.
        loadingDialog = DialogUtils.showProcessingDialog(this, msg, canCancelable);
    }

    /**
     * Returns true when there is no network, after showing the no_network string looked up by
     * name, and false when connected. It relies on currentActivity, which onCreate sets.
     */
    public final boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(currentActivity)) {
            String msg = getString(ResourceHelper.getStringId("no_network"));
            showToast(msg);
            return true;
        }
        return false;
    }

    public final void showNoNetworkToast() {
        // Shows the same text as checkNetwork through the generated R id, without any connectivity
        // check.
        String msg = getString(R.string.no_network);
        showToast(msg);
    }

    /** 展示toast */
    public void showToast(String msg) {
        // Null or empty messages are dropped, so showMessage, showNotice and showWarning with
        // empty text show nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, msg);
        }
    }
    /** 获取resouces资源 */
    @Override
    public final Resources getResources() {
        // Each call pins fontScale to 1.0 and writes that configuration back into the Resources,
        // so the system font size setting does not change text size in these screens.
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                configuration.fontScale = 1.0f; //设置默认
            }
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public boolean isChatPage() {
        return this instanceof ChatActivity;
    }
    public boolean isLiveMainPage() {
        return this instanceof LiveMainActivity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopServerEvent(ServerStopEvent event){
        // Delivered only to activities registered in onCreate, that is those with isChatPage()
        // true. A non-empty token logs out and relaunches. The server is stopped in every case,
        // and the event is removed from EventBus's sticky store so later sticky subscribers do not
        // receive it again.
        if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            AppHelper.logoutAndRelaunch(currentActivity);
        }
        NettyFacade.stopServer();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions,
            int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to permissionCallback with grantResults first and requestCode second; once
        // releaseResources has cleared it, results are ignored.
        if (this.permissionCallback != null) {
            this.permissionCallback.onRequestPermissionsResult(grantResults, requestCode);
        }
    }

    /** 隐藏LoadingEvent */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideLoadingEvent(HideLoadingEvent event) {
        dismissLoading();
    }

    public final void addFragment(int containerId, BaseListFragment fragment, String fragTag) {
        // The tag lookup stops a second call, or a call after the fragment manager has restored
        // the fragment, from adding a duplicate; commit() applies the change asynchronously.
        if (getSupportFragmentManager().findFragmentByTag(fragTag) == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragBeginT = fragmentManager.beginTransaction();
            fragBeginT.add(containerId, fragment, fragTag);
            fragBeginT.commit();
        }
    }

}
