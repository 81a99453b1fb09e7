/*
 * Holds one lazily created, shared UploadManager and UploadOptions pair that upload tasks read
 * from directly. The manager is built with explicit connect and response timeouts. The options
 * carry a cancellation signal that never reports cancellation. The instance is created on first
 * use with double-checked locking.
 */
package app.netlog;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

@Deprecated
public final class QiniuUploader {
    /**
     * volatile lets the unsynchronized first check in getInstance see a fully constructed object.
     */
    public static volatile QiniuUploader instance;

    public UploadManager uploadManager;
    public UploadOptions uploadOptions;

    private QiniuUploader() {
        Configuration config = new Configuration.Builder()
                .connectTimeout(20000)
                .responseTimeout(60000)
                .build();
        uploadManager = new UploadManager(config);
        // Nulls leave those options at the library defaults.
        uploadOptions = new UploadOptions(
                null,
                null,
                true,
                null,
                new UploadCancellationSignal(this));

        new Handler(Looper.getMainLooper());
    }

    @Deprecated
    public static QiniuUploader getInstance() {
        // The second check inside the lock stops two racing threads from each creating an
        // instance.
        if (instance == null) {
            synchronized (QiniuUploader.class) {
                if (instance == null) {
                    instance = new QiniuUploader();
                }
            }
        }
        return instance;
    }
}
