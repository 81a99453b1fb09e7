// Stand-in for Umeng common SDK OnGetOaidListener (not the real library): callback type for UMConfigure.getOaid.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
