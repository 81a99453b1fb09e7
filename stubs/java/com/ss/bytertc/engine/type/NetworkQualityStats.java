// Stand-in for ByteRTC (not the real library): network quality payload (never reported here).
package com.ss.bytertc.engine.type;

public class NetworkQualityStats {
    public int rxQuality;
}
