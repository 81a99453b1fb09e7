/*
 * Handles a dialog button on the publish screen. Built with which 0, it checks the typed text and
 * the chosen photos and starts creating the dynamic. Built with any other value, it closes the
 * screen. The publish path reads the presenter's EditText and photo layout, trims the text and
 * takes the visibility type from the host activity. It then calls PersonalDynamicManager on the IO
 * scheduler and delivers the outcome to the save consumers on the main thread.
 */
package app.dynamic.publish;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.manager.PersonalDynamicManager;
import com.zenmelin.oao.module.usercenter.data.VisibilityItem;
import com.zenmelin.oao.module.usercenter.ui.DynamicPublishActivity;
import com.zenmelin.oao.widget.photolayout.SortableNinePhotoLayout;

import java.util.List;

import app.util2.ToastUtil;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class PublishDialogClickListener implements DialogInterface.OnClickListener {
    public final DynamicEditPresenter owner;
    public final int which;

    public PublishDialogClickListener(DynamicEditPresenter owner, int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        // The behaviour is fixed by which at construction, and the clicked button index passed in
        // is not consulted.
        switch (which) {
            case 0:
                DynamicEditPresenter presenter = this.owner;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                dialog.dismiss();
                Editable text = null;
                EditText editText = presenter.getEditText();
                if (editText != null) text = editText.getText();
                String content = String.valueOf(text);
                // trim characters <= ' ' from both ends
                int length = content.length() - 1;
                boolean equal = false;
                int start = 0;
                // Scans from the front until it finds a character above ' ', then flips equal and
                // scans back from the end. For example, "  hi \n" ends with start 2 and length 3,
                // giving "hi". If every character is blank, equal stays false.
                while (start <= length) {
                    boolean whitespace = Intrinsics.compare(content.charAt(!equal ? start : length), 32) <= 0;
                    if (!equal) {
                        if (!whitespace) equal = true;
                        else start++;
                    } else if (!whitespace) break;
                    else length--;
                }
                String trimContent = content.subSequence(start, length + 1).toString();
                SortableNinePhotoLayout photoLayout = presenter.getPhotoLayout();
                List<String> photoList = photoLayout != null ? photoLayout.getSortableItemsList() : null;
                // equal is reused here and ends true when there are no photos. The check below
                // therefore publishes when the trimmed text is non-empty or at least one photo is
                // picked, and otherwise falls through to the toast.
                if (!(photoList != null && !photoList.isEmpty())) equal = true;
                if (!equal || !TextUtils.isEmpty(trimContent)) {
                    BaseActivity activity = presenter.getActivity();
                    // The visibility type stays 0 when the host is not a DynamicPublishActivity or
                    // has no visibility chosen.
                    int type = 0;
                    if (activity instanceof DynamicPublishActivity) {
                        VisibilityItem visibility = ((DynamicPublishActivity) activity).getVisibility();
                        if (visibility != null) type = visibility.getType();
                    }
                    // photoList is null here when the presenter has no photo layout.
                    Disposable disposable = PersonalDynamicManager.InstanceHolder.instance.createDynamic(type, trimContent, photoList, false)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SaveSuccessConsumer(presenter), new SaveErrorConsumer(presenter));
                    // Keeps the subscription in the presenter's disposables so it can be disposed
                    // together with them.
                    presenter.getDisposables().add(disposable);
                    return;
                }
                // Reached only when the trimmed text is empty and no photo is chosen.
                ToastUtil.showToastWithDuration(0, "请输入内容");
                return;

            // Any which other than 0 only dismisses the dialog and finishes the host activity.
            default:
                DynamicEditPresenter owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                dialog.dismiss();
                owner.getActivity().finish();
        }
    }
}
