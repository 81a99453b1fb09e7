// Stand-in for the Qiniu Android SDK (not the real library): upload progress callback type taken by UploadOptions.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
