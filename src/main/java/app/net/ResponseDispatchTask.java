/*
 * Runnable that delivers one server response, its code plus the SResponse, to every
 * ResponseCallback registered on the ConnectionListener, and turns a callback failure into a
 * toast. The callback list is a CopyOnWriteArrayList read at run time, so registrations made
 * during delivery do not affect the current pass.
 */
package app.net;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.zenmelin.oao.AppController;
import com.zenmelin.oao.manager.EnvKeys;
import com.zenmelin.wolf.common.protocol.Resp;

import app.util2.ToastUtil;

import java.net.ConnectException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeoutException;

public final class ResponseDispatchTask implements Runnable {

    public final ConnectionListener manager;

    public final Resp.SResponse response;
    public final int responseCode;

    public ResponseDispatchTask(ConnectionListener connectionListener, int i, Resp.SResponse sResponse) {
        this.manager = connectionListener;
        this.responseCode = i;
        this.response = sResponse;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CopyOnWriteArrayList callbacks;
        try {
            callbacks = this.manager.responseCallbacks;
            if (callbacks != null) {
                // A null or empty callback list drops the response silently, with no toast.
                boolean hasCallbacks = callbacks.size() > 0;
                if (hasCallbacks) {
                    Iterator it = callbacks.iterator();
                    // Only the first exception is kept for rethrow. Later ones are printed at
                    // once, and the rethrow waits until every callback has been called.
                    Exception firstError = null;
                    while (it.hasNext()) {
                        try {
                            ((ResponseCallback) it.next()).onResponse(this.responseCode, this.response);
                        } catch (Exception callbackError) {
                            if (firstError == null) {
                                firstError = callbackError;
                            } else {
                                callbackError.printStackTrace();
                            }
                        }
                    }
                    if (firstError != null) {
                        throw firstError;
                    }
                }
            }
        } catch (Exception e) {
            // A failing callback does not stop delivery to the others; the first exception lands here. Only the listed types
            // show a toast; all others are just printed.
            e.printStackTrace();
            // ConnectException, CompositeException, TimeoutException and
            // network.NetworkErrorException all show the same no-network text from EnvKeys. The
            // three Gson exception types show a fixed parse-error message instead.
            boolean isConnectError = e instanceof ConnectException;
            if (isConnectError) {
                AppController.getContext();
                ToastUtil.showToastWithDuration(0, EnvKeys.noNetworkMessage());
            } else if ((e instanceof JsonIOException) || (e instanceof JsonSyntaxException) || (e instanceof JsonParseException)) {
                AppController.getContext();
                ToastUtil.showToastWithDuration(0, "数据解析异常");
            } else if (e instanceof io.reactivex.rxjava3.exceptions.CompositeException) {
                AppController.getContext();
                ToastUtil.showToastWithDuration(0, EnvKeys.noNetworkMessage());
            } else if (e instanceof TimeoutException) {
                AppController.getContext();
                ToastUtil.showToastWithDuration(0, EnvKeys.noNetworkMessage());
            } else if (e instanceof network.NetworkErrorException) {
                AppController.getContext();
                ToastUtil.showToastWithDuration(0, EnvKeys.noNetworkMessage());
            }
        }
    }
}
