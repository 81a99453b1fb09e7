/*
 * Shows vote results in a vertical recycler view with a custom divider, and closes on a countdown
 * rather than by the user. initView only looks up the recycler view. initData then builds the
 * adapter from the results given at construction, attaches the layout manager, divider and
 * adapter, and starts the countdown, so initView must run before initData.
 */
package com.zenmelin.oao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenmelin.oao.module.game.wolf.base.adapter.VoteResultAdapter;
import com.zenmelin.oao.module.game.wolf.base.bean.VoteResult;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 投票结果
 */

public class VoteResultDialog extends CompatDialog {

    public static final String TAG = VoteResultDialog.class.getSimpleName();

    private ArrayList<VoteResult> results;
    /**
     * Seconds passed to the base countdown in initData.
     */
    private int countdownSeconds;

    private RecyclerView recyclerView;

    private VoteResultAdapter adapter;

    public VoteResultDialog(Context context, ArrayList<VoteResult> results, int seconds) {
        super(context);
        this.results = results;
        this.countdownSeconds = seconds;
    }

    /**
     * Factory that behaves the same as the constructor.
     */
    public static VoteResultDialog newInstance(Context context, ArrayList<VoteResult> voteResults, int countdownSeconds) {
        return new VoteResultDialog(context, voteResults, countdownSeconds);
    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getLayoutId("fragment_vote_result");
    }

    @Override
    protected void initView(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(ResourceHelper.getViewId("recyclerView"));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void setupWindow(Dialog dlg, Window win) {
        super.setupWindow(dlg, win);
        // Replaces the window background with a drawable resource; the width is 76.4% of the
        // screen, so 1080 px gives 825 after truncation.
        win.setBackgroundDrawableResource(ResourceHelper.getDrawableId("ui_scale_commonbg_04"));
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = (int)(ScreenUtil.getScreenWidth(getContext()) * 0.764f);
        win.setAttributes(params);

    }

    @Override
    protected void initData() {
        adapter = new VoteResultAdapter(getContext(), results);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(manager);

        DividerItemDecoration decor  = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable d = ContextCompat.getDrawable(getContext(), ResourceHelper.getDrawableId("divider_vote_recycler"));
        // The given drawable replaces DividerItemDecoration's default and is drawn between rows of
        // the vertical list.
        decor.setDrawable(d);
        recyclerView.addItemDecoration(decor);
        recyclerView.setAdapter(adapter);

        startCountdown((long) countdownSeconds);
        // Not cancelable, so the back key does not close it.
        setCancelable(false);
    }

}
