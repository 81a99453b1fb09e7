/*
 * Shrinks a local image and uploads it as the body of an RxJava Observable. subscribe builds a
 * unique cache path, rescales the source bitmap, writes it as JPEG and then starts the upload.
 * subscribe never emits itself; instead the emitter is handed to the upload's success and error
 * callbacks. The mode field picks the recycle flags, the last upload argument and which pair of
 * callbacks is used, and ImageSendHandler creates the object with mode 0 or 1.
 */
package app.chat.image;

import android.graphics.Bitmap;

import app.net.QiniuUploader;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;

import app.util2.HashUtils;

import com.zenmelin.app.chat.model.EaseUser;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.File;

public final class ImageCompressor implements ObservableOnSubscribe {
    /**
     * 0 selects the first branch; every other value, including the 1 that ImageSendHandler passes,
     * falls to default.
     */
    public final int mode;
    public final String source;
    public final EaseUser user;

    public ImageCompressor(String source, EaseUser user, int mode) {
        this.mode = mode;
        this.source = source;
        this.user = user;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        int mode = this.mode;
        EaseUser user = this.user;
        String source = this.source;
        switch (mode) {
            case 0: {
                File cacheDir = new File(PathUtils.getExternalAppCachePath(), "ChatPhotoCache");
                StringBuilder stringBuilder = new StringBuilder();
                // The name is the hash of source, then the current millis, a dot and the source's
                // extension, so sending the same file twice gives two separate cache files.
                stringBuilder.append(HashUtils.hash(source));
                stringBuilder.append(System.currentTimeMillis());
                stringBuilder.append(".");
                stringBuilder.append(FileUtils.getFileExtension(source));
                String path = new File(cacheDir, stringBuilder.toString()).getPath();
                // Both branches scale to 1920 by 1920; the boolean given to scale and to save is
                // their recycle flag, false in this branch.
                Bitmap bitmap = ImageUtils.scale(ImageUtils.getBitmap(source), 1920, 1920, false);
                ImageUtils.save(bitmap, FileUtils.getFileByPath(path), Bitmap.CompressFormat.JPEG, false);
                // The upload is started from inside subscribe; its success callback gets the
                // emitter, the cache path and the user, its error callback only the emitter.
                QiniuUploader.INSTANCE.uploadFile(path, "avatar", "tempres", null, true, 1).subscribe(new MemeImageSender(emitter, path, user), new OnMemeError(emitter));
                return;
            }
            default: {
                File cacheDir = new File(PathUtils.getExternalAppCachePath(), "ChatPhotoCache");
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(HashUtils.hash(source));
                stringBuilder.append(System.currentTimeMillis());
                stringBuilder.append(".");
                stringBuilder.append(FileUtils.getFileExtension(source));
                String path = new File(cacheDir, stringBuilder.toString()).getPath();
                // Same steps as mode 0, but with both recycle flags true, 0 instead of 1 as the
                // last upload argument, and a different success and error callback pair.
                Bitmap bitmap = ImageUtils.scale(ImageUtils.getBitmap(source), 1920, 1920, true);
                ImageUtils.save(bitmap, FileUtils.getFileByPath(path), Bitmap.CompressFormat.JPEG, true);
                QiniuUploader.INSTANCE.uploadFile(path, "avatar", "tempres", null, true, 0).subscribe(new MemeImageSenderDuplicate(emitter, path, user), new OnImageLoadError(emitter));
                return;
            }
        }
    }
}
