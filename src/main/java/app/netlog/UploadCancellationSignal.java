/*
 * Cancellation signal given to the upload options; it ignores the uploader it holds and always
 * reports that the upload should continue.
 */
package app.netlog;

import com.qiniu.android.storage.UpCancellationSignal;

public final class UploadCancellationSignal implements UpCancellationSignal {

    public final QiniuUploader uploader;

    public UploadCancellationSignal(QiniuUploader uploader) {
        this.uploader = uploader;
    }

    // uploads are never cancelled
    @Override
    public final boolean isCancelled() {
        QiniuUploader qiniuUploader = QiniuUploader.instance;
        this.uploader.getClass();
        return false;
    }
}
