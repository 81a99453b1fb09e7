// Stand-in for the RongCloud IM SDK (not the real library): shared query directions.
package io.rong.imlib;

public class RongCommonDefine {

    public enum GetMessageDirection {
        BEHIND, FRONT
    }
}
