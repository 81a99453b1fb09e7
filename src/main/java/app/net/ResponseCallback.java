/*
 * Callback that takes a server response with its proto number and may throw any exception.
 */
package app.net;

import com.zenmelin.wolf.common.protocol.Resp;

public interface ResponseCallback {

    void onResponse(int protoNum, Resp.SResponse response) throws Exception;
}
