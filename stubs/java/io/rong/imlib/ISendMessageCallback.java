// Stand-in for the RongCloud IM SDK (not the real library): callback across the SDK's service boundary (plain interface here, no Binder).
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Message;

public interface ISendMessageCallback {

    void onAttached(Message message) throws RemoteException;

    void onSuccess(Message message) throws RemoteException;

    void onError(Message message, int errorCode) throws RemoteException;

    abstract class Stub implements ISendMessageCallback {
    }
}
