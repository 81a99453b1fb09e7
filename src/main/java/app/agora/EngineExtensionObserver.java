/*
 * Receives extension events, start and stop notices and errors, and ignores each one; init
 * installs it on the engine config only when extension names are registered.
 */
package app.agora;

import io.agora.rtc2.IMediaExtensionObserver;

public final class EngineExtensionObserver implements IMediaExtensionObserver {

    @Override
    public void onEvent(String provider, String extension, String key, String value) {
    }

    @Override
    public void onStarted(String provider, String extension) {
    }

    @Override
    public void onStopped(String provider, String extension) {
    }

    @Override
    public void onError(String provider, String extension, int error, String message) {
    }
}
