// Stand-in for ByteRTC (not the real library): remote volume report entry (never reported here).
package com.ss.bytertc.engine.data;

public class RemoteAudioPropertiesInfo {
    public RemoteStreamKey streamKey;
    public AudioPropertiesInfo audioPropertiesInfo;
}
