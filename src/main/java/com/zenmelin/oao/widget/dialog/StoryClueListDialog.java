/*
 * Shows a fixed list of story clues in a dialog. The list given to the constructor is held until
 * initView builds the recycler view, then handed to a new adapter in a single replaceData call.
 * setupWindow sizes the window to a share of the screen, and a close button dismisses it.
 */
package com.zenmelin.oao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenmelin.oao.module.game.story.adapter.ClueListAdapter;
import com.zenmelin.oao.widget.UIRecyclerView;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.protocol.Oao;
import com.zenmelin.wolf.common.util.ScreenUtil;

import java.util.List;

/**
 * Description: 线索列表
 */

public class StoryClueListDialog extends CompatDialog {

    TextView titleView;
    UIRecyclerView clueList;
    /**
     * Clue list taken at construction and read only once, in initView; later changes to this field
     * are not pushed to the adapter.
     */
    List<Oao.OaoClue> clues;

    public StoryClueListDialog(Context context, List<Oao.OaoClue> clues) {
        super(context);
        this.clues = clues;
    }

    @Override
    protected void initView(View contentView) {
        titleView = (TextView) contentView.findViewById(ResourceHelper.getViewId("titleView"));
        clueList = (UIRecyclerView) contentView.findViewById(ResourceHelper.getViewId("clue_list"));
        clueList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Empty-state text and image are configured on the recycler view for when there are no
        // clues to list.
        clueList.setEmptyText("暂时没有线索\n" +
                "打开脑洞~提问获取线索吧~");
        clueList.setEmptyImage(ResourceHelper.getDrawableId("ui_picture_wuxiansuo"));
        ClueListAdapter adapter = new ClueListAdapter();
        clueList.setAdapter(adapter);
        // The adapter is attached before its data is replaced, so the list fills in one step.
        adapter.replaceData(clues);
        contentView.findViewById(ResourceHelper.getViewId("close_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void setupWindow(Dialog dlg, Window win) {
        super.setupWindow(dlg, win);
        WindowManager.LayoutParams params = win.getAttributes();
        // The window takes 86% of screen width and 67% of height, and the int cast truncates; a
        // 1080 by 1920 screen gives 928 by 1286 pixels.
        params.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.86f);
        params.height = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.67f);
        win.setAttributes(params);

        // Cancelable, so the back key also closes it, not only the close button.
        setCancelable(true);
    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getLayoutId("fragment_story_clue_list");
    }
}
