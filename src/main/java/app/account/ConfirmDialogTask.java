/*
 * Runs one of three UI actions on the given activity, chosen by an integer code. It shows an
 * anti-addiction notice, shows a real-name prompt, or tears down the live-room state and leaves
 * the room. The constructor only stores the activity and the code; all work happens when run is
 * called.
 */
package app.account;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.manager.AgoraLiveManager;
import com.zenmelin.oao.manager.RtcEngineManager;
import com.zenmelin.oao.manager.TrackingReporter;
import com.zenmelin.oao.util.DialogUtils;
import com.zenmelin.oao.util.SocketConnector;

import app.live.room.LiveRoomManager;
import app.net.ActivityDialogClickListener;
import app.net.DialogDismissListener;

import app.exit.RoomExiter;

public final class ConfirmDialogTask implements Runnable {

    public final int type;
    public final BaseActivity baseActivity;

    public ConfirmDialogTask(BaseActivity baseActivity, int type) {
        this.type = type;
        this.baseActivity = baseActivity;
    }

    // 0: play-time notice, 1: real-name prompt, other: leave the live room
    @Override
    public final void run() {
        BaseActivity baseActivity = this.baseActivity;
        switch (this.type) {
            case 0:
                // The second button label is empty here, while the real-name dialog below passes a
                // cancel label. Each button gets its own DialogDismissListener code.
                DialogUtils.createAlertDialog(baseActivity, false, "防沉迷提醒", "依照相关规定，未成年用户只能在每周五，六，日和法定节假日的20时至21时才可进行游戏", "知道了", "", new DialogDismissListener(5), new DialogDismissListener(6));
                break;
            case 1:
                // The tracking report is sent before the dialog is built, so it is recorded
                // whether or not the user later confirms.
                TrackingReporter.INSTANCE.reportType(78);
                DialogUtils.createAlertDialog(baseActivity, false, "实名认证", "依据国家规定，进行该操作需要进行实名认证，18周岁以下用户将会受到防沉迷系统限制", "去认证", "取消", new ActivityDialogClickListener(baseActivity, 1), new DialogDismissListener(7));
                break;
            default:
                AgoraLiveManager.SingletonHolder holder = AgoraLiveManager.holder;
                // Nothing happens unless the live manager reports it has joined, so running this
                // again after leaving does nothing.
                if (holder.get().isJoined()) {
                    // The RTC engine may be null. It is reset before the live manager and the room
                    // state. After that, the home server connection is reopened and the activity
                    // is passed to RoomExiter.
                    RtcEngineManager rtcEngineManager = holder.get().getGameController();
                    if (rtcEngineManager != null) {
                        rtcEngineManager.reset();
                    }
                    holder.get().reset(true);
                    LiveRoomManager.reset();
                    SocketConnector.connectHomeServer(AppController.getContext());
                    RoomExiter.getInstance().exitTo(baseActivity);
                }
                break;
        }
    }
}
