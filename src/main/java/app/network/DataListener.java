/*
 * Callback receiving a DataHolder response, alongside ChannelInfo's members.
 */
package app.network;

import app.data.DataHolder;

public interface DataListener extends ChannelInfo {

    void onData(DataHolder response);

}
