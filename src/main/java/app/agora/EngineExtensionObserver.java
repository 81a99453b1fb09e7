package app.agora;

import io.agora.rtc2.IMediaExtensionObserver;

/**
 * Adds nothing of its own. init sets it only when extension names exist.
 */
public final class EngineExtensionObserver implements IMediaExtensionObserver {
}
