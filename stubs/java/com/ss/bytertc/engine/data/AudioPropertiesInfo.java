// Stand-in for ByteRTC (not the real library): one volume reading (never reported here).
package com.ss.bytertc.engine.data;

public class AudioPropertiesInfo {
    public int linearVolume;
}
