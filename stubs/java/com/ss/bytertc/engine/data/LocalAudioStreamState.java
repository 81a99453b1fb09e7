// Stand-in for ByteRTC (not the real library): local audio stream state (never reported here).
package com.ss.bytertc.engine.data;

public enum LocalAudioStreamState {
    ;
}
