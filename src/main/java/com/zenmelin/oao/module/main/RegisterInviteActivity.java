/*
 * Lets the user submit an invite code and share their own ID. The confirm button creates the
 * CompositeDisposable on first use and sends the typed code through ApiClient on the io scheduler.
 * The result comes back on the main thread, where a success clears the input and a failure shows
 * the server's message. The loading dialog is dismissed in every outcome, including a thrown
 * error. onDestroy disposes the pending requests so their callbacks do not run against a finished
 * screen. The share button builds a WebContent from the user's ID and the app name and opens the
 * share board. Activity results are passed to ShareHelper.
 */
package com.zenmelin.oao.module.main;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.net.ApiClient;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.body.SendInviteBody;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.basic.LrsCommonMVCActivity;
import app.share.ShareContent;
import app.layer.ShareHelper;
import com.zenmelin.oao.widget.OutlineTextView;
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
    public int getContentLayoutId() {
        return ResourceHelper.getLayoutId("layout_register_invite");
    }

    @Override
    public void initView() {
        updateTitleBar(-1, "注册邀请");
        sureButton = (OutlineTextView) findViewById(ResourceHelper.getViewId("btn_sure"));
        inputEdit = (EditText) findViewById(ResourceHelper.getViewId("inputView"));
        shareButton = (TextView) findViewById(ResourceHelper.getViewId("share_invite_code_btn"));
    }

    @Override
    public void initListener() {
        sureButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // View ids are resolved by resource name at each click and compared with the clicked
        // view's id.
        if (v.getId() == ResourceHelper.getViewId("btn_sure")) {
            // Created on first submit; it stays null if the user never taps confirm, which
            // onDestroy checks for.
            if (disposables == null) {
                disposables = new CompositeDisposable();
            }
            // The text is sent as typed, so an empty field submits an empty code and the server's
            // result decides the toast.
            final String inviteCode = inputEdit.getText().toString();
            showLoadingDialog("正在提交...", true);
            // Each submit adds its own subscription, so several quick taps can leave several
            // requests in flight.
            disposables.add(
                    ApiClient.getApiService().sendInviteCode(new SendInviteBody(inviteCode))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Result<Object>>() {
                                @Override
                                public void accept(Result<Object> result) throws Exception {
                                    // Only isSuccess decides the branch; on failure the toast
                                    // shows result.msg as the server sent it.
                                    if (result.isSuccess()) {
                                        ToastUtil.showShortToast("提交成功!");
                                        inputEdit.setText("");
                                    } else {
                                        ToastUtil.showShortToast(result.msg);
                                    }
                                    // Dismissed after either branch, so the dialog closes whether
                                    // or not the server accepted the code.
                                    dismissLoading();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Reached on a network or parsing error; a generic message is
                                    // shown and the dialog is closed.
                                    ToastUtil.showShortToast("提交失败");
                                    dismissLoading();
                                }
                            })
            );
        } else if (v.getId() == ResourceHelper.getViewId("share_invite_code_btn")) {
            // Title and link are empty; the shared text is the description. For
            // user id 123 its first line reads "我的ID是:123".
            ShareContent.WebContent content = new ShareContent.WebContent("", "", ResourceHelper.getDrawableId("icon_app"), String.format("我的ID是:%s\n我在%s等你来哦！", UserSession.getInstance().getUserId(), ResourceHelper.context.getString(ResourceHelper.getStringId("app_name"))));
            ShareHelper.INSTANCE.showSimpleShareBoard(this, content, null, null).subscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any request still in flight, so its callbacks do not touch this
        // activity's views.
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * Every activity result is passed to ShareHelper after the base class has handled it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.INSTANCE.handleActivityResult(requestCode, resultCode, data);
    }
}
