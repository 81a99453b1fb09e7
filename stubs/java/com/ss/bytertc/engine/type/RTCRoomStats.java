// Stand-in for ByteRTC (not the real library): callback payload with no data here.
package com.ss.bytertc.engine.type;

public class RTCRoomStats {
}
