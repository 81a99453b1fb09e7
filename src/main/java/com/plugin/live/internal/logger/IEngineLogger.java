/*
 * Callback interface that RTCLiveEngine.setLogger installs as AgoraCallbackLogger's logger.
 */
package com.plugin.live.internal.logger;

import androidx.annotation.Keep;

@Keep
public interface IEngineLogger {
    void d(String message);

    void e(String message, Throwable throwable);

    void w(String message);
}
