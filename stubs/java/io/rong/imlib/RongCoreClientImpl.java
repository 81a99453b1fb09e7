// Stand-in for the RongCloud IM SDK (not the real library): type name only (the SDK's internal client class).
package io.rong.imlib;

public class RongCoreClientImpl {
}
