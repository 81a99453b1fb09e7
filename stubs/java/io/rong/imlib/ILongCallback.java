// Stand-in for the RongCloud IM SDK (not the real library): callback across the SDK's service boundary (plain interface here, no Binder).
package io.rong.imlib;

import android.os.RemoteException;


public interface ILongCallback {

    void onComplete(long result) throws RemoteException;

    void onFailure(int errorCode) throws RemoteException;

    abstract class Stub implements ILongCallback {
    }
}
