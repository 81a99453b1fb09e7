package app.network;

/**
 * Common supertype of the app.network callback interfaces (CompletionListener, DataListener,
 * ResponseListener, ResultListener). It declares nothing itself.
 */
public interface ChannelInfo {
}
