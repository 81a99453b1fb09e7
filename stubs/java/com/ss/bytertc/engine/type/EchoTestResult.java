// Stand-in for ByteRTC (not the real library): echo test outcome (never reported here).
package com.ss.bytertc.engine.type;

public enum EchoTestResult {
    ;
}
