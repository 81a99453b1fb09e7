/*
 * Turns NettyClient events into Runnables posted through AppExecutors, so the handling runs as
 * posted tasks rather than directly inside the network callback. onMessage sorts each SResponse by
 * code and proto number into auth failure, 504, user not found, token validation, server error and
 * authenticated-proto cases, and dispatches whatever passes those checks. Along the way it stores
 * the offset between server and local time. Latency readings are graded and handed to the
 * delayListeners list, which posted tasks read at run time.
 */
package app.net;

import app.bus.AppExecutors;
import app.request.LoginCallback;
import app.request.RespUtils;
import app.request.ResultCallback;
import app.util2.ToastUtil;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.zenmelin.oao.AppController;
import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.manager.AgoraLiveManager;
import com.zenmelin.wolf.common.communication.netty.NettyClient;
import com.zenmelin.wolf.common.communication.netty.NettyEventListener;
import com.zenmelin.wolf.common.protocol.Auth;
import com.zenmelin.wolf.common.protocol.Resp;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ConnectionListener extends NettyEventListener {

    public static final int STATUS_OK = 0;
    public CopyOnWriteArrayList<LoginCallback> stateListeners;
    /**
     * Read only inside posted tasks; a null or empty list means state and latency events reach no
     * one.
     */
    public CopyOnWriteArrayList<ResultCallback> delayListeners;
    public CopyOnWriteArrayList<ResponseCallback> responseCallbacks;

    /**
     * The context argument is not read; a top activity that exists and is not finishing shows the
     * toast, otherwise ToastUtil.showToastIfReady is used.
     */
    public static void showMessage(ConnectionListener context, String msg) {
        BaseActivity activity = ActivityStack.getInstance().getTopBaseActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.showToast(msg);
        } else {
            ToastUtil.showToastIfReady(msg);
        }
    }

    @Override
    public final void onConnecting() {
        // Every connecting event posts an AuthInvalidTask with code 2001, which toasts "0x2001"
        // and logs out to the launcher.
        AppExecutors.post(new AuthInvalidTask(this, 2001));
    }

    @Override
    public final void onMessage(MessageLite msg) {
        // Any message that is not an SResponse makes this cast throw ClassCastException.
        Resp.SResponse response = (Resp.SResponse) msg;
        int code = response.getCode();
        // These checks return early, so 400, 401, 504 and the 500/1103 pair never reach the clock
        // offset, validation or dispatch below.
        if (code == 400 || code == 401) {
            AppExecutors.post(new AuthExpiredTask(this));
            return;
        }
        if (code == 504) {
            AppExecutors.post(new LoadingDismissTask(this));
            return;
        }
        // Checked before handleServerError, so this pair gets UserNotFoundTask instead of the
        // generic ErrorDescriptionTask that other codes of 500 and above receive.
        if (code == 500 && response.getProtoNum() == 1103) {
            AppExecutors.post(new UserNotFoundTask(this));
            return;
        }
        // A positive st stores st minus local time; for example, st 10500 read at local 10000
        // stores 500. Zero or negative st leaves the stored offset unchanged.
        long st = response.getSt();
        if (st > 0) {
            long csTime = st - System.currentTimeMillis();
            AppController.get().setCsDiffTime(csTime);
        }
        if (response.getProtoNum() == 1103 && RespUtils.isSuccess(response)) { // 验证TOKEN认证
            try {
                Auth.SValidateLogin data = Auth.SValidateLogin.parseFrom(response.getData());
                AppExecutors.post(new LoginValidatedNotifier(this, data, true));
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
            long sTime = response.getSt();
            if (sTime > 0) {
                long csTime = sTime - System.currentTimeMillis();
                AppController.get().setCsDiffTime(csTime);
            }
            return;
        }
        // Any remaining code of 500 or more ends here; lower codes such as 200 or 404 continue to
        // the proto checks and dispatch.
        if (handleServerError(response, code)) return;

        int protoNum = response.getProtoNum();
        // Unlike 1103, these proto numbers set the client authenticated from the response alone,
        // notify with a default SValidateLogin and false, and still fall through to dispatch.
        if (
            7224 == protoNum ||
            6202 == protoNum ||
            4101 == protoNum ||
            7402 == protoNum
        ) {
            NettyClient.getInstance().setAuthenticated(true);
            Auth.SValidateLogin data = Auth.SValidateLogin.getDefaultInstance();
            AppExecutors.post(new LoginValidatedNotifier(this, data, false));
        }

        AppExecutors.post(new ResponseDispatchTask(this, protoNum, response));
    }

    @Override
    public final void onDisconnected() {
        AppExecutors.post(new DisconnectedNotifier(this));
    }

    @Override
    public final void onReconnected() {
        AppExecutors.post(new ConnectedNotifier(this));
    }

    @Override
    public final void onStateChanged() {
        // Each delay listener gets onTimeout when the state changes, read from the list at the
        // moment the task runs.
        AppExecutors.post(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<ResultCallback> listeners = delayListeners;
                if (listeners != null && listeners.size() > 0) {
                    for (ResultCallback listener : listeners) {
                        listener.onTimeout();
                    }
                }
            }
        });
    }

    @Override
    public final void onLatencyUpdate(final long latencyMs) {
        AppExecutors.post(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<ResultCallback> listeners = delayListeners;
                int nCode;
                // Grades: -9527 gives 4, -9588 gives 5, 0 to 200 gives 1, 201 to 500 gives 2,
                // above 500 gives 3, and any other negative gives 2; for example, 350 ms gives 2.
                if (latencyMs == -9527) {
                    nCode = 4;
                } else if (latencyMs == -9588) {
                    nCode = 5;
                } else if (latencyMs >= 0 && latencyMs <= 200) {
                    nCode = 1;
                } else if (latencyMs > 200 && latencyMs <= 500) {
                    nCode = 2;
                } else if (latencyMs > 500) {
                    nCode = 3;
                } else {
                    nCode = 2;
                }
                // Grade 5 never reaches the listeners; it raises room error 522 only while the
                // Agora room is joined and is dropped otherwise.
                if (nCode == 5) {
                    if (AgoraLiveManager.getInstance().isJoined()) {
                        RoomErrorHandler.INSTANCE.handleError(522, "服务连接异常，请稍候重试", null);
                    }
                } else {
                    if (listeners != null && listeners.size() > 0) {
                        for (ResultCallback listener : listeners) {
                            listener.onResultCode(nCode);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true when it has posted an error task, which tells onMessage to stop.
     */
    private boolean handleServerError(final Resp.SResponse s, final int code) {
        if (code >= 500) {
            AppExecutors.post(new ErrorDescriptionTask(this, code, s));
            return true;
        }
        return false;
    }
}
