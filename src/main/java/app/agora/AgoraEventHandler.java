/*
 * Inherits every engine callback unchanged; init registers an instance as the engine's event
 * handler.
 */
package app.agora;

import io.agora.rtc2.IRtcEngineEventHandler;

public final class AgoraEventHandler extends IRtcEngineEventHandler {
}
