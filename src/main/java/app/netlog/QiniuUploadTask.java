package app.netlog;

import com.bumptech.glide.Glide;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import app.common.res.ResourceHelper;
import app.util2.LogUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.ObservableEmitter;


public final class QiniuUploadTask implements ObservableOnSubscribe<String> {

    public final String filePath;

    /**
     * Sent as the requested key; the emitted value is the key read back from the server response,
     * not this field.
     */
    public final String key;

    public final QiniuUploader uploader;

    public final String token;

    public QiniuUploadTask(QiniuUploader qiniuUpload, String token, String filePath, String key) {
        this.uploader = qiniuUpload;
        this.token = token;
        this.filePath = filePath;
        this.key = key;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws Exception {
        File file;
        if (this.token == null) {
            // Unlike tryOnError used below, onError on an already disposed emitter hands the error
            // to the global RxJava handler instead of dropping it.
            emitter.onError(
                    new IllegalArgumentException("upload file token for qiniu is not exist"));
            return;
        }

        String path = this.filePath;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            // Waits at most 10 seconds for Glide to fetch the file into its cache; on timeout
            // get() throws and the stream errors.
            file = (File) Glide.with(ResourceHelper.context).asFile().load(path).submit().get(
                    10L, TimeUnit.SECONDS);
        } else {
            file = new File(path);
        }

        if (!file.exists()) {
            emitter.tryOnError(new IllegalArgumentException("upload file is not exist"));
            return;
        }

        QiniuUploader current = QiniuUploader.instance;
        StringBuilder message = new StringBuilder();
        message.append("qiniu stream upload file path is ");
        message.append(path);
        LogUtils.debugWithTag(message.toString(), "e");
        message = new StringBuilder();
        message.append("qiniu stream upload file size ");
        message.append(file.length());
        LogUtils.debugWithTag(message.toString(), "e");
        message = new StringBuilder();
        message.append("qiniu stream upload file absolute path ");
        message.append(file.getAbsolutePath());
        LogUtils.debugWithTag(message.toString(), "e");
        UploadManager uploadManager = this.uploader.uploadManager;
        UploadOptions uploadOptions = this.uploader.uploadOptions;
        // Blocks until the upload ends, using the connect and response timeouts configured on the
        // shared manager.
        ResponseInfo info = uploadManager.syncPut(file, this.key, this.token, uploadOptions);
        if (info.isOK()) {
            // A response without a "key" field yields null through the fallback, which is reported
            // as an error rather than emitted.
            String uploadedKey = info.response.optString("key", null);
            if (uploadedKey == null) {
                emitter.tryOnError(new IllegalStateException(
                        "upload file response is error, key is null"));
            } else {
                emitter.onNext(uploadedKey);
                emitter.onComplete();
            }
        } else {
            StringBuilder error = new StringBuilder();
            error.append("upload file upload failed:");
            error.append(info.error);
            // The error text and status code are joined with no separator, so error "bad token"
            // with status 401 gives "upload file upload failed:bad token401".
            error.append(info.statusCode);
            emitter.tryOnError(new IllegalStateException(error.toString()));
        }
    }
}
