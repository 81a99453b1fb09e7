// Stand-in for ByteRTC (not the real library): media kind for pause/resume of subscribed streams.
package com.ss.bytertc.engine.type;

public enum PauseResumeControlMediaType {
    RTC_PAUSE_RESUME_CONTROL_AUDIO;
}
