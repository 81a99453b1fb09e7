// Stand-in for the RongCloud IM SDK (not the real library): callback across the SDK's service boundary (plain interface here, no Binder).
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.RemoteModelWrap;

public interface IResultCallback {

    void onComplete(RemoteModelWrap wrap) throws RemoteException;

    void onFailure(int errorCode) throws RemoteException;

    abstract class Stub implements IResultCallback {
    }
}
