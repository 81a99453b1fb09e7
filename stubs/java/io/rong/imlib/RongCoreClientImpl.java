// Stand-in for the RongCloud IM SDK (not the real library): the SDK's internal client class; connect only logs.
package io.rong.imlib;

import io.rong.common.rlog.RLog;
import io.rong.imlib.model.ConnectOption;

public class RongCoreClientImpl {

    public void connect(ConnectOption option, boolean reconnect, int timeLimit, IRongCoreCallback.ConnectCallback callback) {
        RLog.i("RongCoreClientImpl", "connect reconnect=" + reconnect + " timeLimit=" + timeLimit);
    }
}
