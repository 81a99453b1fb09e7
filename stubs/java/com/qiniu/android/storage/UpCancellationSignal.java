// Stand-in for the Qiniu Android SDK (not the real library): asked before an upload whether it was cancelled.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
