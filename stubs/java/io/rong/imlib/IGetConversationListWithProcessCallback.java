// Stand-in for the RongCloud IM SDK (not the real library): callback across the SDK's service boundary (plain interface here, no Binder).
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IGetConversationListWithProcessCallback {

    void onProcess(List<Conversation> conversations) throws RemoteException;

    void onComplete() throws RemoteException;

    abstract class Stub implements IGetConversationListWithProcessCallback {
    }
}
