// Stand-in for the RongCloud IM SDK (not the real library): options of a connect call.
package io.rong.imlib.model;

public class ConnectOption {
}
