/*
 * Shows a guide with three tips, the third filled in from a reward amount fetched when the dialog
 * loads. initView sets the two fixed tips from HTML string resources and wires the confirm button.
 * initData requests the reward on the IO scheduler and shows or hides the third tip on the main
 * thread. Confirming dismisses the dialog and then calls the optional OnConfirmListener, and
 * dismissal disposes the pending request.
 */
package com.zenmelin.oao.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.net.ApiClient;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.RewardResponse;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.util.ScreenUtil;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class WatchGuideDialog extends CompatDialog implements View.OnClickListener {

    /**
     * Optional callback; when it is null, confirming only closes the dialog.
     */
    private OnConfirmListener listener;

    private CompositeDisposable disposables;
    /**
     * Kept as a field because the reward result updates it after initView has returned.
     */
    private TextView thirdTipView;

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getLayoutId("dialog_watch_guide");
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView(View contentView) {
        TextView tipOne = (TextView) contentView.findViewById(ResourceHelper.getViewId("first_tv"));
        TextView tipTwo = (TextView) contentView.findViewById(ResourceHelper.getViewId("second_tv"));
        thirdTipView = (TextView) contentView.findViewById(ResourceHelper.getViewId("third_tv"));
        tipOne.setText(Html.fromHtml(getContext().getString(ResourceHelper.getStringId("tip_watch_guide1"))));
        tipTwo.setText(Html.fromHtml(getContext().getString(ResourceHelper.getStringId("tip_watch_guide2"))));
        contentView.findViewById(ResourceHelper.getViewId("btn_sure")).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Reused if already present, so repeated initData calls add to the same container.
        if(disposables == null) {
            disposables = new CompositeDisposable();
        }
        Disposable subscribe = ApiClient.getApiService().getGuideReward()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<RewardResponse>>() {
                    @Override
                    public void accept(Result<RewardResponse> response) throws Exception {
                        // A non-success response leaves the third tip as the layout defines it,
                        // and errors are dropped by the empty consumer.
                        if (response.isSuccess()) {
                            showGuideReward(response.data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        disposables.add(subscribe);
    }

    private void showGuideReward(RewardResponse reward) {
        // An amount of zero or less hides the tip; a positive amount such as 5 is formatted as "5"
        // into the tip string before HTML parsing.
        if (reward.amount > 0) {
            thirdTipView.setVisibility(View.VISIBLE);
            thirdTipView.setText(Html.fromHtml(getContext().getString(ResourceHelper.getStringId("tip_watch_guide3"), String.valueOf(reward.amount))));
        } else {
            thirdTipView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void setupWindow(Dialog dlg, Window win) {
        super.setupWindow(dlg, win);
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        // Centered, at 85% of screen width.
        params.gravity = Gravity.CENTER;
        params.width = (int) (
                ScreenUtil.getScreenWidth(getContext())
                        * 0.85f
        );
        dlg.getWindow().setAttributes(params);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Disposed before super, so a late reward response cannot update the tip after dismissal.
        if(disposables != null) {
            disposables.dispose();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View view) {
        // Dismiss runs first, so the listener is called after the dialog has started closing.
        dismiss();
        if(listener != null) {
            listener.onConfirm();
        }
    }

    protected WatchGuideDialog() {
        // Passes a null context to the base dialog.
        super(null);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Callback fired by the confirm button after dismissal.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
