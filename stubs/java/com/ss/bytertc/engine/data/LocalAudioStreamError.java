// Stand-in for ByteRTC (not the real library): local audio stream error (never reported here).
package com.ss.bytertc.engine.data;

public enum LocalAudioStreamError {
    ;
}
