// Stand-in for the RongCloud IM SDK (not the real library): callbacks of RongCoreClient; onCallback/onFail answer on the main looper.
package io.rong.imlib;

import io.rong.imlib.ipc.IpcCallbackProxy;
import io.rong.imlib.model.Message;

import java.util.List;

public interface IRongCoreCallback {

    abstract class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(IRongCoreEnum.CoreErrorCode e);

        public void onCallback(final T t) {
            RongCoreClient.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(t);
                }
            });
        }

        public void onFail(final IRongCoreEnum.CoreErrorCode e) {
            RongCoreClient.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onError(e);
                }
            });
        }
    }

    abstract class OperationCallback {

        public abstract void onSuccess();

        public abstract void onError(IRongCoreEnum.CoreErrorCode e);

        public void onCallback() {
            RongCoreClient.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess();
                }
            });
        }

        public void onFail(final IRongCoreEnum.CoreErrorCode e) {
            RongCoreClient.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onError(e);
                }
            });
        }
    }

    abstract class DownloadMediaCallback extends ResultCallback<String> {

        public abstract void onProgress(int progress);

        public void onProgressCallback(final int progress) {
            RongCoreClient.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onProgress(progress);
                }
            });
        }
    }

    interface ISendMessageCallback {

        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, IRongCoreEnum.CoreErrorCode errorCode);
    }

    /**
     * Lacks the SDK's onProgress(Message, int), so image upload progress is never reported through
     * this class.
     */
    abstract class SendImageMessageCallback {

        public abstract void onAttached(Message message);

        public abstract void onSuccess(Message message);

        public abstract void onError(Message message, IRongCoreEnum.CoreErrorCode errorCode);

        public void onError(IRongCoreEnum.CoreErrorCode errorCode) {
            onError(null, errorCode);
        }
    }

    interface IGetMessageCallback {

        void onComplete(List<Message> messages, IRongCoreEnum.CoreErrorCode errorCode);
    }

    /**
     * Has no members here, while the SDK's ConnectCallback declares the success, error and
     * database-opened callbacks that a connect call answers.
     */
    abstract class ConnectCallback {
    }

    class DefaultOperationCallback extends IOperationCallback.Stub {

        private final IpcCallbackProxy<OperationCallback> proxy;

        public DefaultOperationCallback(IpcCallbackProxy<OperationCallback> proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onComplete() {
            if (proxy.callback != null) {
                proxy.callback.onCallback();
                proxy.callback = null;
            }
        }

        @Override
        public void onFailure(int errorCode) {
            if (proxy.callback != null) {
                proxy.callback.onFail(IRongCoreEnum.CoreErrorCode.valueOf(errorCode));
                proxy.callback = null;
            }
        }
    }
}
