// Stand-in for the WebRTC annotation used by ByteRTC (not the real library): marker only.
package org.webrtc;

public @interface CalledByNative {
}
