/*
 * A screen for redeeming a CDKey. The user types a key, submit shows a loading indicator and
 * passes the text to RedeemPresenter, and onRedeemResult hides the indicator and reports the
 * outcome. A successful redeem clears the input. The back button just closes the screen, and the
 * status bar is made transparent with the back button as its title bar.
 */
package com.zenmelin.oao.module.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.zenmelin.oao.base.BaseMvpActivity;
import com.zenmelin.oao.module.home.contract.RedeemContract;
import com.zenmelin.oao.module.home.presenter.RedeemPresenter;
import app.common.res.ResourceHelper;

public class RedeemActivity extends BaseMvpActivity<RedeemContract.Presenter> implements View.OnClickListener, RedeemContract.RedeemView {


    @Override protected void buildStatusBar() {
        super.buildStatusBar();
        // Uses the back button's view id as the title-bar view, so it is laid out below the
        // transparent status bar.
        ImmersionBar.with(this).transparentStatusBar().titleBar(ResourceHelper.getViewId("btn_back")).init();
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("activity_redeem");
    }

    private ImageButton backButton;
    private EditText cdkeyInput;
    private TextView submitButton;

    @Override protected void bindView() {
        super.bindView();
        backButton = (ImageButton)findViewById(ResourceHelper.getViewId("btn_back"));
        cdkeyInput = (EditText)findViewById(ResourceHelper.getViewId("inputView"));
        submitButton = (TextView)findViewById(ResourceHelper.getViewId("btn_submit"));
    }

    @Override protected void bindEvent() {
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override protected void bindData() {

    }

    @Override
    public RedeemContract.Presenter createPresenter() {
        return new RedeemPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing view ids looked up from resource names, because both
        // buttons share this one listener.
        if(v.getId() == ResourceHelper.getViewId("btn_back")) {
            finish();
        } else if(v.getId() == ResourceHelper.getViewId("btn_submit")) {
            // Only a fully empty field is rejected, so a key of spaces is still sent to the
            // presenter as typed.
            if(TextUtils.isEmpty(cdkeyInput.getText().toString())) {
                showToast("请输入CDKey");
            } else {
                showLoading("正在兑换...");
                presenter.redeem(cdkeyInput.getText().toString());
            }
        }
    }

    @Override
    public void onRedeemResult(boolean isSuccess, String msg) {
        // Hides the loading indicator that was shown on submit, whether the redeem worked or not.
        hideLoading();
        if(isSuccess) {
            showToast("领取成功");
            if(cdkeyInput != null) {
                cdkeyInput.setText("");
            }
        } else {
            // On failure, the message from the presenter is shown as given, and the input is kept
            // so the user can edit it.
            showToast(msg);
        }
    }
}
