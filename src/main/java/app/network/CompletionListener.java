/*
 * Completion callback that also inherits what ChannelInfo declares.
 */
package app.network;

public interface CompletionListener extends ChannelInfo {

    void onComplete();

}
