// Stand-in for ByteRTC (not the real library): local volume report entry (never reported here).
package com.ss.bytertc.engine.data;

public class LocalAudioPropertiesInfo {
    public AudioPropertiesInfo audioPropertiesInfo;
}
