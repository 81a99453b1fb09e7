/*
 * Provides a common fragment lifecycle. onCreateView inflates getLayoutId() into rootView,
 * onViewCreated runs the setup hooks in a fixed order, and onDestroyView detaches and drops that
 * view. Visibility is tracked in the nullable hidden and userVisible fields, which onHiddenChanged
 * and setUserVisibleHint set. Those callbacks and onResume call refreshChildren, which throttles
 * refreshes and walks visible child fragments recursively. Chat pages are registered on the
 * default EventBus from view creation until onDestroy, and the lifecycle callbacks also forward
 * permission results and MobclickAgent page statistics.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.module.chat.ConversationFragment;
import com.zenmelin.oao.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import app.config.ErrorHandler;
import app.permission.FragmentPermissionRequest;
import app.util2.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must supply the layout, the binding and widget steps and a page name; the other hooks
 * default to doing nothing.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Both fields are set in onAttach; activity stays null when the attaching context is not an
     * Activity.
     */
    public Context context;
    public AppCompatActivity activity;

    /**
     * Holds only the most recently shown loading dialog, and that one is what dismissDialog
     * closes.
     */
    public AlertDialog dialog;

    /**
     * Kept across onCreateView calls until onDestroyView clears it.
     */
    public View rootView;
    /**
     * Uptime in milliseconds at the end of the last refresh that passed the 300 ms check; the
     * starting 0 lets the first call through once the device has been up more than 300 ms.
     */
    public long lastRefreshTime = 0L;
    /**
     * Receives grant results in onRequestPermissionsResult; it is cleared in onDestroyView, so
     * results that arrive after the view is destroyed are not forwarded.
     */
    public FragmentPermissionRequest permissionCallback;

    public void beforeInit() {

    }

    public void initViews(View rootView) {

    }

    public void initData(Bundle savedInstanceState) {

    }

    public abstract int getLayoutId();

    public abstract void bindData();

    public abstract void setupWidgets();

    /**
     * Name reported to MobclickAgent in onResume and onPause.
     */
    public abstract String getPageName();

    public void showLoading(String message, boolean cancelable) {
        dialog = DialogUtils.showProcessingDialog(context, message, cancelable);
    }

    public final void dismissDialog() {
        DialogUtils.dismissDialog(dialog);
    }

    public final void showToast(String message) {
        // Null or empty messages show nothing; showWarning goes through this same check.
        if (TextUtils.isEmpty(message)) return;
        AppController.getContext();
        ToastUtil.showToastWithDuration(0, message);
    }

    public void showWarning(String message) {
        showToast(message);
    }

    // Only the chat page subscribes to the event bus
    public boolean isChatPage(){
        return this instanceof ConversationFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // When the context is an Activity it must be an AppCompatActivity, otherwise the cast
        // throws ClassCastException.
        if (context instanceof Activity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only when no view is kept; a kept view is first removed from the container,
        // because a view can have only one parent and the returned view is attached again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            if (container != null) {
                container.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hooks run in this order, so initViews sees data read in initData, and MvpFragment's
        // beforeInit attaches the presenter before bindData and setupWidgets run.
        initData(savedInstanceState);
        initViews(view);
        beforeInit();
        bindData();
        setupWidgets();

        // The isRegistered check stops a second onViewCreated from registering the same fragment
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this) && isChatPage()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration waits for onDestroy, so a chat page stays subscribed between
        // onDestroyView and onDestroy.
        if (EventBus.getDefault().isRegistered(this) && isChatPage()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Clearing rootView makes the next onCreateView inflate a fresh view.
        rootView = null;
        permissionCallback = null;
        super.onDestroyView();
    }

    /**
     * Hook run at the start of each refresh that passes the throttle, before any child fragment is
     * visited.
     */
    public void onPrepareRefresh() {

    }

    // Refreshes at most once per 300 ms, then passes the refresh on to visible child fragments
    public final void refreshChildren() {
        // Example: with lastRefreshTime at 1000, a call at 1200 is skipped (200 is not over 300)
        // and a call at 1301 runs; the time is stamped only after the children finish.
        if (SystemClock.uptimeMillis() - lastRefreshTime > 300L) {
            onPrepareRefresh();
            try {
                if (isAdded() && isResumed()) {
                    List<Fragment> fragments = getChildFragmentManager().getFragments();
                    if (!fragments.isEmpty()) {
                        for (Fragment fragment : fragments) {
                            if (fragment.isResumed() && fragment.isAdded() && fragment.getParentFragment() != null &&
                                    (fragment.isVisible() || !fragment.isHidden()) && fragment instanceof BaseFragment) {
                                BaseFragment baseFragment = (BaseFragment) fragment;
                                // A child whose hidden and userVisible are both still null reads
                                // as neither visible nor shown, so its parent does not refresh it.
                                boolean visibleHint = baseFragment.userVisible != null && baseFragment.userVisible;
                                boolean notHidden = baseFragment.hidden != null && !baseFragment.hidden;
                                if (visibleHint || notHidden) {
                                    // Each nested BaseFragment applies its own 300 ms throttle and
                                    // passes the refresh one level further down.
                                    baseFragment.refreshChildren();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure while walking the children is printed, and lastRefreshTime is still
                // updated afterwards.
                e.printStackTrace();
            }
            lastRefreshTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * Null until onHiddenChanged first runs; onResume and a parent's refreshChildren treat null as
     * unknown.
     */
    public Boolean hidden;

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        hidden = isHidden;
        if (!isHidden) {
            refreshChildren();
        }
    }

    /**
     * Null until setUserVisibleHint first runs.
     */
    public Boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            refreshChildren();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorHandler error) {

    }

    /**
     * Final, so every subclass routes results through permissionCallback, which is given
     * grantResults before requestCode.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(permissionCallback != null){
            permissionCallback.onRequestPermissionsResult(grantResults,requestCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟页面统计
        MobclickAgent.onPageStart(getPageName());
        // Refreshes when no visibility was ever reported or when the fragment was last shown;
        // otherwise it refreshes only if the last hint was visible, so hidden true with
        // userVisible null does not refresh.
        if (hidden == null && userVisible == null) refreshChildren();
        else {
            if (hidden != null && !hidden) refreshChildren();
            else if (userVisible != null && userVisible) refreshChildren();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());//友盟页面统计
    }

    /** Kotlin callers read the attached activity and context as mActivity / mContext. */
    public AppCompatActivity getMActivity() {
        return activity;
    }

    public Context getMContext() {
        return context;
    }
}
