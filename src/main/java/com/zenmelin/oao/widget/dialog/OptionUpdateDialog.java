/*
 * Presents an update prompt filled from an UpdateResponse.Update: the title depends on its
 * forceUpdate flag, the body shows its description, and the sure button opens its url through an
 * ACTION_VIEW intent. The constructor sets the content view before looking up the four views, and
 * reads the update's fields at once, so the update must be non-null. In optional mode the cancel
 * button dismisses.
 */
package com.zenmelin.oao.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import androidx.appcompat.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmelin.oao.http.result.UpdateResponse;
import com.zenmelin.oao.widget.OutlineTextView;
import app.common.res.ResourceHelper;

/**
 * 提示更新对话框
 */
public class OptionUpdateDialog extends AppCompatDialog implements View.OnClickListener {

    private UpdateResponse.Update update;
    private final boolean forceUpdate;

    TextView titleView;
    TextView contentView;
    OutlineTextView cancelButton;
    OutlineTextView sureButton;

    public OptionUpdateDialog(Context context, UpdateResponse.Update update) {
        super(context);
        setContentView(ResourceHelper.getLayoutId("fragment_app_update"));
        this.update = update;
        forceUpdate = this.update.forceUpdate;

        titleView = findViewById(ResourceHelper.getViewId("titleView"));
        contentView = findViewById(ResourceHelper.getViewId("content"));
        cancelButton = findViewById(ResourceHelper.getViewId("btn_cancel"));
        sureButton = findViewById(ResourceHelper.getViewId("btn_sure"));

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Forced mode hides the only button that dismisses and turns off back and a tap outside;
        // the sure button opens the link but leaves the dialog showing.
        if (forceUpdate) {
            setCancelable(false);
            cancelButton.setVisibility(View.GONE);
            // The cast requires the sure button's parent to be a RelativeLayout; clearing
            // ALIGN_PARENT_RIGHT with 0 and adding CENTER_HORIZONTAL moves the lone button to the
            // middle.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sureButton.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            sureButton.setLayoutParams(layoutParams);
            titleView.setText("请升级至最新版本");
        } else {
            titleView.setText("更新新版本");
        }

        contentView.setText(this.update.description);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are resolved by name at click time, the same lookups the constructor used to find
        // the buttons.
        if (id == ResourceHelper.getViewId("btn_cancel")) {
            dismiss();
        } else if (id == ResourceHelper.getViewId("btn_sure")) {
            // Any exception while parsing the url or starting the activity, such as when no app
            // can open it, is printed and the dialog stays as it is.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(update.url));
                getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
