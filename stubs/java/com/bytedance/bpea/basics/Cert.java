// Stand-in for the BPEA privacy SDK (not the real library): certificate type callers pass around.
package com.bytedance.bpea.basics;

public interface Cert {
}
