/*
 * Bridges network responses and connection events to a screen that may come and go. Connection,
 * timeout, result-code and login callbacks are posted to the handler's main-thread Handler and
 * reach the screen only if getView() still returns one when they run. Protocol responses are
 * queued in pendingResponses while buffering is true and handed to messageHandler.dispatch once
 * flushPending runs; after that they are dispatched at once. The expected order is register,
 * setView, flushPending, then unregister, which turns buffering back on and drops queued
 * responses, posted work, subscriptions and the screen reference.
 */
package app.ui3;

import com.google.protobuf.ByteString;
import com.zenmelin.oao.AppController;
import com.zenmelin.oao.module.game.basic.GlobalGameMessageParserHandler;
import com.zenmelin.wolf.common.protocol.Auth;
import com.zenmelin.wolf.common.protocol.Resp;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.ResponseCallback;
import app.request.LoginCallback;
import app.request.ResultCallback;

/**
 * <p>
 *     1.当前presenter与Activity状态绑定
 *     2.拦截消息，并分发到回调给相应的Activity
 *     3.缓存拦截的消息
 */
public abstract class GameMessagePresenter<
        C extends GameViewCallbacks, D extends GlobalGameMessageParserHandler<C>
        > implements ResponseCallback, LoginCallback, ResultCallback {

    /**
     * Starts true so responses arriving before the screen is ready are kept. Only flushPending
     * sets it to false, and only unregister sets it back.
     */
    public boolean buffering = true;

    public final List<Resp.SResponse> pendingResponses = Collections.synchronizedList(new ArrayList<>());
    /**
     * Assigned by createHandler during field initialization, which runs before any subclass field
     * initializer or constructor body, so an override must not depend on subclass state.
     */
    public final D messageHandler = createHandler();

    /**
     * 获取D的实例，由子类提供对象实例
     */
    public abstract D createHandler();

    @Override
    public final void onResultCode(final int code) {
        messageHandler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                C context = getView();
                if (context != null) {
                    context.onResultCode(code);
                }
            }
        });
    }

    @Override
    public final void onTimeout() {
        messageHandler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                C context = getView();
                if (context != null) {
                    context.onTimeout();
                }
            }
        });
    }

    @Override
    public final void onResponse(int protoNum, Resp.SResponse response) throws Exception {
        // Not posted to the main thread, so in the non-buffered case dispatch runs on whichever
        // thread called onResponse.
        if (!buffering) {
            messageHandler.dispatch(protoNum, response.getData());
        } else {
            pendingResponses.add(response);
        }
    }

    public final C getView() {
        return messageHandler != null ? messageHandler.getActivity() : null;
    }

    @Override
    public final void onLoginValidated(final Auth.SValidateLogin validateLogin, final boolean valid) {
        messageHandler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginCallback loginCallback = getView();
                if (loginCallback != null) {
                    loginCallback.onLoginValidated(validateLogin, valid);
                }
            }
        });
    }

    /**
     * Clearing here discards anything queued from an earlier registration; buffering is left as it
     * is.
     */
    public final void register() {
        AppController.get().registerChannelResponseHandler(this);
        AppController.get().addOnConnectChangedListener(this);
        AppController.get().addOnServerReceivedOvertimeListener(this);
        if (pendingResponses != null) {
            pendingResponses.clear();
        }
    }

    @Override
    public final void onDisconnected() {
        messageHandler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginCallback loginCallback = getView();
                if (loginCallback != null) {
                    loginCallback.onDisconnected();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public final void setView(C view) {
        D handler = messageHandler;
        // A null view clears the existing weak reference in place rather than replacing it.
        if (view == null) {
            Reference activityWeakReference = handler.activityRef;
            if (activityWeakReference != null) {
                activityWeakReference.clear();
            }
        } else {
            handler.activityRef = new WeakReference<>(view);
        }
    }

    public final void flushPending() {
        if (buffering) {
            List<Resp.SResponse> pendingResponses = this.pendingResponses;
            if (!pendingResponses.isEmpty()) {
                // Dispatches in arrival order, so responses queued as A then B reach the handler
                // as A then B, after which the list is emptied.
                for (Resp.SResponse pendingResponse : pendingResponses) {
                    int protoNum = pendingResponse.getProtoNum();
                    ByteString data = pendingResponse.getData();
                    messageHandler.dispatch(protoNum, data);
                }
                pendingResponses.clear();
            }
        }
        // Set even when nothing was buffered, so a second call does nothing more and every later
        // onResponse dispatches directly.
        buffering = false;
    }

    public final void unregister() {
        AppController.get().unregisterChannelResponseHandler(this);
        AppController.get().removeOnConnectChangedListener(this);
        AppController.get().removeOnServerReceivedOvertimeListener(this);

        buffering = true;
        D handler = messageHandler;
        handler.subscriptions.clear();
        handler.activityRef = null;
        if (handler.mainHandler != null) {
            // Passing null removes every pending callback and message on this Handler, including
            // the event runnables posted above, so none reach a detached screen.
            handler.mainHandler.removeCallbacksAndMessages(null);
        }

        List<Resp.SResponse> pendingResponses = this.pendingResponses;
        if (pendingResponses != null) {
            pendingResponses.clear();
        }
    }

    @Override
    public final void onConnected() {
        messageHandler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoginCallback loginCallback = getView();
                if (loginCallback != null) {
                    loginCallback.onConnected();
                }
            }
        });
    }

}
