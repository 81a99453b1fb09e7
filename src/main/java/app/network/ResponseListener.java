/*
 * Callback for a response status code together with its headers as a raw Map.
 */
package app.network;

import java.util.Map;

public interface ResponseListener extends ChannelInfo {

    void onResponseCode(int code, Map headers);

}
