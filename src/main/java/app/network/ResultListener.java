/*
 * Callback handing over a DecorFragment result, alongside ChannelInfo's members.
 */
package app.network;

import app.listeners2.DecorFragment;

public interface ResultListener extends ChannelInfo {

    void onResult(DecorFragment fragment);

}
