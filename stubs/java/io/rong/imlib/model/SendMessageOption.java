// Stand-in for the RongCloud IM SDK (not the real library): extra send options (accepted and ignored).
package io.rong.imlib.model;

public class SendMessageOption {
}
