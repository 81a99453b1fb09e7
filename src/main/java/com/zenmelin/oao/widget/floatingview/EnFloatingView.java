/*
 * Shows the floating bubble for a live room: an icon or avatar, a name and a close button. Tapping
 * close asks the bubble's magnetViewListener, which must be a RoomExitHandler, to leave the room.
 * Whether the user is asked to confirm depends on the current channel and on seat state from
 * LiveRoomManager. With no channel, the bubble closes directly. Dragging and tap handling come
 * from FloatingMagnetView.
 */
package com.zenmelin.oao.widget.floatingview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.live.room.ConfirmDialogListener;
import app.live.room.LiveRoomManager;
import app.live.room.RoomExitHandler;

import com.zenmelin.oao.R;
import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.manager.AgoraLiveManager;
import com.zenmelin.oao.manager.Channel2;
import com.zenmelin.oao.manager.RtcEngineManager;
import com.zenmelin.oao.util.DialogUtils;
import com.zenmelin.oao.util.GlideImageUtils;

import floating.FloatingViewManager;

public class EnFloatingView extends FloatingMagnetView {
    public final ImageView imageView;
    public final TextView textView;

    public EnFloatingView(Context context) {
        super(context, null);
        View.inflate(context, R.layout.layout_vr_floating_view, this);
        this.imageView = findViewById(R.id.floating_image_view);
        ImageView closeButton = findViewById(R.id.floating_btn_close);
        this.textView = findViewById(R.id.floating_text_view);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The close tap does nothing until setMagnetViewListener has been called; any
                // listener that is not a RoomExitHandler throws at the cast below.
                if (EnFloatingView.this.magnetViewListener != null) {
                    RoomExitHandler roomExitHandler = (RoomExitHandler) EnFloatingView.this.magnetViewListener;
                    Channel2 channelInfo = AgoraLiveManager.Companion.getInstance().channelInfo;
                    LiveRoomManager liveRoomManager = LiveRoomManager.INSTANCE;
                    // True only when the user status refresh succeeds, at least one seat is taken,
                    // and the local user holds none of the seats.
                    boolean seatedWithoutSelf = liveRoomManager.refreshUserStatus() && (LiveRoomManager.getSeatUserIds().isEmpty() ^ true) && !LiveRoomManager.isLocalUserSeated();
                    // A local channel and a non-local channel follow the same rule and differ only
                    // in the mode passed to ConfirmDialogListener, 0 or 1.
                    if ((channelInfo != null && channelInfo.isLocal) == true) {
                        // The plain confirm dialog, which asks whether to exit the current room,
                        // is shown when the status refresh fails or when others are seated but the
                        // local user is not; otherwise the handler shows its own exit dialog.
                        if (!liveRoomManager.refreshUserStatus() || seatedWithoutSelf) {
                            String title = "提示";
                            String message = "确定要退出当前房间吗？";
                            DialogUtils.createConfirmCancelDialog(ActivityStack.getInstance().getTopBaseActivity(), title, message, new ConfirmDialogListener(roomExitHandler, 0));
                        } else {
                            roomExitHandler.showExitDialog();
                        }
                    } else if (channelInfo != null) {
                        if (!liveRoomManager.refreshUserStatus() || seatedWithoutSelf) {
                            String title = "提示";
                            String message = "确定要退出当前房间吗？";
                            DialogUtils.createConfirmCancelDialog(ActivityStack.getInstance().getTopBaseActivity(), title, message, new ConfirmDialogListener(roomExitHandler, 1));
                        } else {
                            roomExitHandler.showExitDialog();
                        }
                    } else {
                        // With no channel there is no room to leave: the game controller's music
                        // is stopped if a controller exists, the bubble is detached from the top
                        // activity, and the remaining activities except home and island are
                        // finished.
                        RtcEngineManager rtcEngineManager = AgoraLiveManager.Companion.getInstance().getGameController();
                        if (rtcEngineManager != null) {
                            rtcEngineManager.stopMusic();
                        }
                        FloatingViewManager.get().detach(ActivityStack.getInstance().getTopBaseActivity());
                        ActivityStack.getInstance().finishAllExceptHomeAndIsland();
                    }
                }
            }
        });
    }

    public void setIconImage(int resId) {
        this.imageView.setImageResource(resId);
    }

    public void setImageUrl(String url) {
        // Null or empty URLs show the grey avatar placeholder, and any other URL is loaded through
        // Glide.
        if (TextUtils.isEmpty(url)) {
            this.imageView.setImageResource(R.drawable.ui_icon_touxiang_hui);
        } else {
            GlideImageUtils.loadImage(getContext(), url, this.imageView);
        }
    }

    public void setName(String name) {
        this.textView.setText(name);
    }
}
