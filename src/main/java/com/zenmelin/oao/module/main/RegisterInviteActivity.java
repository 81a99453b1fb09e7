package com.zenmelin.oao.module.main;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.net.ApiClient;
import com.zenmelin.oao.http.HttpResult;
import com.zenmelin.oao.http.request.InviteCodeRequest;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.basic.LrsCommonMVCActivity;
import app.share.ShareContent;
import com.zenmelin.oao.util.share.ShareHelper;
import com.zenmelin.oao.widget.OutlineTextView;
import com.zenmelin.share.ShareSdk;
import app.common.res.ResourceHelper;
import app.util2.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RegisterInviteActivity extends LrsCommonMVCActivity implements View.OnClickListener {

    private OutlineTextView sureButton;
    private EditText inputEdit;
    private TextView shareButton;

    private CompositeDisposable disposables;

    @Override
    protected int getContentLayoutId() {
        return ResourceHelper.getLayoutId("layout_register_invite");
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("注册邀请", -1);
        sureButton = (OutlineTextView) findViewById(ResourceHelper.getViewId("btn_sure"));
        inputEdit = (EditText) findViewById(ResourceHelper.getViewId("inputView"));
        shareButton = (TextView) findViewById(ResourceHelper.getViewId("share_invite_code_btn"));
    }

    @Override
    protected void setListeners() {
        sureButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id.
        if (v.getId() == ResourceHelper.getViewId("btn_sure")) {
            // The composite is created on the first submit only, which is why onDestroy checks it
            // for null.
            if (disposables == null) {
                disposables = new CompositeDisposable();
            }
            // The code is sent exactly as typed, untrimmed, and may be empty.
            final String inviteCode = inputEdit.getText().toString();
            showLoading("正在提交...");
            disposables.a(
                    ApiClient.getApiService().sendInviteCode(new InviteCodeRequest(inviteCode))
                            .subscribeOn(Schedulers.b())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<HttpResult<Object>>() {
                                @Override
                                public void accept(HttpResult<Object> result) throws Exception {
                                    // Only success clears the input. A failed result shows the
                                    // server's message and keeps the text for editing.
                                    if (result.isSuccess()) {
                                        ToastUtil.showShortToast("提交成功!");
                                        inputEdit.setText("");
                                    } else {
                                        ToastUtil.showShortToast(result.message);
                                    }
                                    // The loading dialog is dismissed on success, on failure and
                                    // on error. Any new exit path from these callbacks must
                                    // dismiss it too.
                                    dismissLoading();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ToastUtil.showShortToast("提交失败");
                                    dismissLoading();
                                }
                            })
            );
        } else if (v.getId() == ResourceHelper.getViewId("share_invite_code_btn")) {
            // Both constructor arguments are empty; the shared text comes from setContent. For
            // user id 123 its first line reads "我的ID是:123".
            ShareContent content = new ShareContent("", "");
            content.setContent(String.format("我的ID是:%s\n我在%s等你来哦！", UserSession.getInstance().getUserId(), ResourceHelper.context.getString(ResourceHelper.getStringId("app_name"))));
            ShareHelper.share(this, content,false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.a();
        }
    }

    /**
     * Every activity result is passed to ShareSdk after the base class has handled it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareSdk.handleActivityResult(requestCode, resultCode, data);
    }
}
