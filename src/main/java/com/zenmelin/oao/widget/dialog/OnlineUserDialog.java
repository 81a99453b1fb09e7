/*
 * Lists online players and lets the user invite one into the current live room. initView derives
 * pageSize from screen height, and the same pageSize is sent to allOnline, so one fetch fills the
 * visible rows. initData loads once, and the change view reloads with a toast. Tapping an item's
 * child sends a CInviteFriend message through NettyMessageSender, but only when the top activity
 * is LiveMainActivity with a room number; the child is then marked as invited.
 */
package com.zenmelin.oao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.oao.base.BaseActivity;
import app.net.ApiClient;
import com.zenmelin.oao.http.ApiResponse;
import com.zenmelin.oao.http.observer.HttpObserver;
import com.zenmelin.oao.http.result.OnlineUserResult;
import com.zenmelin.oao.listener.OnItemChildClickListener;
import com.zenmelin.oao.manager.ActivityManager;
import com.zenmelin.oao.module.friend.adapter.InviteOnlineAdapter;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.game.live.manager.LiveRoomHolder;
import com.zenmelin.oao.util.ToastHelper;
import com.zenmelin.oao.widget.UIRecyclerView;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.communication.netty.NettyMessageSender;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Room;
import com.zenmelin.wolf.common.util.ScreenUtil;
import app.util2.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class OnlineUserDialog extends CompatDialog implements View.OnClickListener {
    private InviteOnlineAdapter adapter;
    private View changeView;

    /**
     * The default 6 applies only until initView recomputes it from screen height.
     */
    private int pageSize = 6;

    /**
     * Suppresses the success toast on the initial load; it is set false after the first success or
     * error.
     */
    private boolean firstLoad = true;

    public OnlineUserDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(View view) {
        UIRecyclerView recyclerView = findViewById(ResourceHelper.getViewId("recyclerView"));
        changeView = findViewById(ResourceHelper.getViewId("changeView"));
        adapter = new InviteOnlineAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyText("暂无在线玩家");

        // 按屏幕高度的 60% 计算一页可显示的条数
        float dialogHeight = ScreenUtil.getScreenHeight(getContext()) * 0.6f;
        int itemHeight = ScreenUtil.dp2px(getContext(), 56.0F);
        // For example, a 2000px screen gives 1200px; at 3x density a row is 168px, 1200/168 =
        // 7.14, which truncates to 7, and minus one leaves 6 rows.
        pageSize = (int) (dialogHeight / itemHeight) - 1;
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // The list height is a whole number of rows, 6 × 168 = 1008px in that example, so no
        // partial row shows.
        layoutParams.height = pageSize * itemHeight;
        recyclerView.setLayoutParams(layoutParams);
    }

    @Override
    protected void initListener() {
        changeView.setOnClickListener(this);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            protected void onItemChildClick(BaseQuickAdapter adapter, View view, int Position) {
                OnlineUserResult.OnlineUserItem item = (OnlineUserResult.OnlineUserItem) adapter.getItem(Position);
                if (item != null) {
                    BaseActivity currentActivity = ActivityManager.getInstance().getTopActivity();
                    String roomNo = null;
                    // The room number is taken only on the live screen; anywhere else roomNo stays
                    // null and the user gets the missing-parameter toast instead of an invite.
                    if (currentActivity instanceof LiveMainActivity) {
                        roomNo = LiveRoomHolder.getRoomNo();
                    }

                    if (roomNo != null) {
                        Room.CInviteFriend.Builder builder = Room.CInviteFriend.newBuilder()
                                .setRoomNo(roomNo)
                                .setUserId(item.userId);
                        // This repeats the activity check, so whenever roomNo is non-null the game
                        // type set here is LIVE.
                        if (currentActivity instanceof LiveMainActivity) {
                            builder.setGameType(Defined.GameType.LIVE);
                        }
                        NettyMessageSender.send(builder.build());
                        ((TextView)view).setText("已邀请");
                        // The tapped child is cast to TextView and disabled, so the same row
                        // cannot send a second invite.
                        view.setEnabled(false);
                        ToastHelper.show("发出邀请");
                    } else {
                        ToastUtil.showShortToast("缺少必要的邀请参数");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
       loadOnlineUsers();
    }

    private void loadOnlineUsers() {
        // pageSize is the request size, so initView must have run first; results are observed on
        // the main thread because the callback updates the adapter and shows toasts.
        ApiClient.getApiService().allOnline(pageSize).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ApiResponse<OnlineUserResult.OnlineUserListResult>>() {

                    @Override
                    public void onSuccess(ApiResponse<OnlineUserResult.OnlineUserListResult> response) {
                        // A response that is not successful leaves both the list and firstLoad
                        // unchanged, so if the first response fails this way the next success
                        // still shows no toast.
                        if (response.isSuccess()) {
                            // setNewData replaces the whole list rather than appending, so each
                            // reload shows a fresh set of at most pageSize entries.
                            adapter.setNewData(response.data.list);
                            if (!firstLoad) {
                                ToastUtil.showShortToast("获取成功");
                            }
                            firstLoad = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        firstLoad = false;
                    }
                });

    }

    @Override
    protected void setupWindow(Dialog dialog, Window window) {
        super.setupWindow(dialog, window);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The dialog is 76% of screen width, for example (int)(0.76*1080) = 820px.
        lp.width = (int) (0.76F * ScreenUtil.getScreenWidth(this.getContext()));
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getLayoutId("fragment_online_users");
    }

    @Override
    public void onClick(View view) {
        // Every tap starts a new request after the toast.
        ToastUtil.showShortToast("正在获取...");
        loadOnlineUsers();
    }
}
