/*
 * Base for near-full-screen dialog fragments that inflate a subclass layout, size the window to
 * fixed screen fractions, pop the content in with a scale-and-fade animation and hold dismissal
 * back while paused. show uses showPending to block repeat adds, and the dialog's onShow listener
 * clears it. dismissAllowingStateLoss sets dismissPending while isPaused is true, and onResume
 * replays it. onViewCreated wires the close button, then calls bindData before initViews. Only
 * LiveRoomOldRankFragment instances are registered on EventBus, and they get no dim behind the
 * window.
 */
package app.dialog5;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.res.ResourceHelper;
import app.event2.DialogEvent;
import app.liveroom.rank.LiveRoomOldRankFragment;
import app.util2.DisplayUtil;
import com.zenmelin.oao.manager.ActivityStack;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDialogFragment extends DialogFragment {

  public static final int NO_VALUE = 0;

  /**
   * Root view returned by onCreateView; onShow animates its root view, and onDestroyView detaches
   * it and sets it to null.
   */
  public View contentView;
  /**
   * Dialog built in onCreateDialog; applyDialogWindowLayout dereferences it, so that method must
   * only run after onCreateDialog.
   */
  public Dialog dialog;
  /**
   * True from a show request until the dialog's onShow fires or show throws; repeat show calls in
   * between are ignored.
   */
  public boolean showPending = false;
  /**
   * Set at the end of onPause and cleared in onResume; while true, dismissAllowingStateLoss only
   * records the request.
   */
  public boolean isPaused;
  public boolean dismissPending;
  /**
   * Built on the first show and reused, so each later show restarts the same animation.
   */
  public AnimatorSet showAnimator;
  public ImageButton closeButton;

  /**
   * Clicking the optional ib_close button dismisses with state loss allowed; the EventBus
   * registration here is undone by the matching check in onDestroy.
   */
  public void initCloseButton(View view) {
    closeButton = view.findViewById(ResourceHelper.getViewId("ib_close"));
    if (closeButton != null) {
      closeButton.setOnClickListener(v -> dismissAllowingStateLoss());
    }
    if (!EventBus.getDefault().isRegistered(this) && this instanceof LiveRoomOldRankFragment) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * Window is 90% of screen height and 94.4% of width, pinned to the top with a fractional
   * vertical margin; e.g. a 1080×2400 screen gives 1019×2160. Screen size is refreshed before each
   * read.
   */
  public void applyDialogWindowLayout() {
    dialog.getWindow().setBackgroundDrawableResource(ResourceHelper.getColorId("colorTransparent"));
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    DisplayUtil.updateScreenSize();
    params.height = (int) (DisplayUtil.screenHeight * 0.9f);
    params.gravity = Gravity.TOP;
    params.verticalMargin = 0.075999975f;
    DisplayUtil.updateScreenSize();
    params.width = (int) (DisplayUtil.screenWidth * 0.944f);
    dialog.getWindow().setAttributes(params);
  }

  public abstract int getLayoutId();

  public void configureDialog(Dialog dialog) {
  }

  @Override
  public final int show(FragmentTransaction transaction, String tag) {
    // Returns -1 without committing when the fragment is already added.
    return !isAdded() ? super.show(transaction, tag) : -1;
  }

  @Override
  public final void show(FragmentManager manager, String tag) {
    try {
      // Skips when a show is in flight, the fragment is added or another fragment holds the tag,
      // so rapid repeated calls open one dialog.
      if (showPending || isAdded() || manager.findFragmentByTag(tag) != null) return;
      showPending = true;
      super.show(manager, tag);
    } catch (Exception e) {
      // Resets the guard on failure so later shows are not blocked.
      showPending = false;
      e.printStackTrace();
    }
  }

  @Override
  public final void dismiss() {
    FragmentManager fm = getFragmentManager();
    // super.dismiss commits a fragment transaction, which throws once state is saved, so the call
    // is dropped then and when no manager is attached.
    if (fm != null && !fm.isStateSaved()) {
      super.dismiss();
    }
  }

  @Override
  public final void dismissAllowingStateLoss() {
    try {
      // while paused the dismiss is deferred until onResume
      if (isPaused) {
        dismissPending = true;
        return;
      }

      try {
        // Dismisses only when the top activity is alive and the dialog is visible; otherwise the
        // request is dropped.
        Activity activity = ActivityStack.getInstance().getTopBaseActivity();
        boolean topActivityValid = activity != null && !activity.isFinishing();
        boolean isShowing = getDialog() != null && getDialog().isShowing();
        if (topActivityValid && isShowing) {
          isPaused = false;
          super.dismissAllowingStateLoss();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Cleared after any non-deferred attempt, successful or not, so onResume does not retry it.
      dismissPending = false;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (dialog != null && dialog.getWindow() != null) {
      // 0.6 dim for ordinary dialogs, none for LiveRoomOldRankFragment.
      dialog.getWindow().setDimAmount(!(this instanceof LiveRoomOldRankFragment) ? 0.6f : 0f);
      applyDialogWindowLayout();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, 0);
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
        View view = contentView;
        // Scale goes 0, 0.2, 0.5, overshoots to 1.03, dips to 0.93 and settles at 1.0 while alpha
        // goes 0 to 1, all over 400 ms.
        if (showAnimator == null && view != null) {
          view = view.getRootView();

          // 添加一个 Dialog 弹出的动画
          // 1 初始的缩放级别设置为0，透明度 0%
          view.setScaleX(0.0f);
          view.setScaleY(0.0f);
          view.setAlpha(0.0f);

          ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 0.2f, 0.5f, 1.03f, 0.93f, 1.0f);
          ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 0.2f, 0.5f, 1.03f, 0.93f, 1.0f);
          ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);

          AnimatorSet set = new AnimatorSet();
          set.setDuration(400);
          set.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
          showAnimator = set;
        }

        if (showAnimator != null) {
          // Cancelling first makes a repeat show restart from the first frame.
          showAnimator.cancel();
          showAnimator.start();
        }
        showPending = false;
      }
    });
    setCancelable(true);
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
          BaseDialogFragment.this.getClass();
        }
        return false;
      }
    });
    // Subclass hook runs after the base listeners are installed, so it can replace them.
    configureDialog(dialog);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView = inflater.inflate(getLayoutId(), container, false);
    return contentView;
  }

  @Override
  public final void onDestroy() {
    if (EventBus.getDefault().isRegistered(this) && this instanceof LiveRoomOldRankFragment) {
      EventBus.getDefault().unregister(this);
    }

    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    try {
      // Detaches the view and drops the reference; onCreateView inflates a new one next time.
      if (contentView != null && contentView.getParent() != null) {
        ((ViewGroup) contentView.getParent()).removeView(contentView);
      }
      contentView = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DialogEvent event) {
  }

  @Override
  public final void onPause() {
    // Page timing is keyed by getPageName, ended on pause and started on resume.
    MobclickAgent.onPageEnd(getPageName());
    super.onPause();
    isPaused = true;
  }

  @Override
  public final void onResume() {
    MobclickAgent.onPageStart(getPageName());
    super.onResume();
    isPaused = false;

    // Replays a dismiss requested while paused, now that isPaused is false.
    if (dismissPending) {
      dismissAllowingStateLoss();
    }
  }

  public abstract String getPageName();

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initCloseButton(view);
    bindData();
    initViews();
  }

  public abstract void initViews();

  public abstract void bindData();
}
