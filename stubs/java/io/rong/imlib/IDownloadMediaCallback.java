// Stand-in for the RongCloud IM SDK (not the real library): callback across the SDK's service boundary (plain interface here, no Binder).
package io.rong.imlib;

import android.os.RemoteException;


public interface IDownloadMediaCallback {

    void onComplete(String path) throws RemoteException;

    void onFailure(int errorCode) throws RemoteException;

    void onProgress(int progress) throws RemoteException;

    abstract class Stub implements IDownloadMediaCallback {
    }
}
