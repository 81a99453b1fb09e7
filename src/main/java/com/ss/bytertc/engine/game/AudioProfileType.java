/*
 * Two audio profile levels, each tied to an integer code; fromId scans all constants for the one
 * with a matching code.
 */
package com.ss.bytertc.engine.game;

public enum  AudioProfileType {
    AUDIO_PROFILE_FLUENT(1),
    AUDIO_PROFILE_STANDARD(2);

    public int value() {
        return value;
    }

    private final int value;

    AudioProfileType(int value) {
        this.value = value;
    }

    public static AudioProfileType fromId(int id) {
        for (final AudioProfileType value : AudioProfileType.values()) {
            if (value.value() == id) {
                return value;
            }
        }
        // Unknown codes, such as 0 or 3, fall back to AUDIO_PROFILE_FLUENT.
        return AUDIO_PROFILE_FLUENT;
    }
}
