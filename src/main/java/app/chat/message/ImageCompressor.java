/*
 * Rx mapping step that turns a source image File into the result of an asynchronous compression
 * into the cache images directory. It picks a size limit from the uid, then writes the
 * compressor's options object; those settings must be in place before compressAsync is called.
 */
package app.chat.message;

import android.graphics.Bitmap;

import app.image.compress.CompressConfig;
import app.util2.CacheManager;

import com.zenmelin.oao.service.UploadImageService;

import java.io.File;

import io.reactivex.rxjava3.functions.Function;

public final class ImageCompressor implements Function {

    public final String uid;
    public final String watermark;

    public ImageCompressor(
            UploadImageService task,
            String uid,
            String watermark
    ) {
        this.uid = uid;
        this.watermark = watermark;
    }

    @Override
    public final Object apply(Object o) throws Throwable {
        File bean = (File) o;

        // Short uids and the two listed accounts get a larger size limit
        int maxSizeKb = (uid.length() <= 5 || uid.equals("100520") || uid.equals("100323")) ? 2500 : 800;

        File file = new File(CacheManager.getInstance().imagesDir);
        app.image.compress.ImageCompressor compressor = app.image.compress.ImageCompressor.create(bean, file);
        CompressConfig options = compressor.options;
        options.outputName = watermark;
        // For example, uid "1234" is at most five characters and gets 2500, while uid "1234567"
        // gets 800.
        options.maxSizeKb = maxSizeKb;
        options.format = Bitmap.CompressFormat.JPEG;
        options.quality = 4;

        // The returned value is whatever compressAsync yields; it reads the options written above
        // through this same compressor instance.
        return compressor.compressAsync();
    }
}
