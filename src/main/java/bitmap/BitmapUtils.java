package bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Bitmap helpers that the image library has no call for: a blocking load from a URL, and the
 * starting sample size of the picker's preview.
 */
public final class BitmapUtils {

    /** Longest side, in pixels, that a decoded preview may keep: the usual GL texture limit. */
    private static final int MAX_TEXTURE_SIDE = 8192;

    private BitmapUtils() {
    }

    /**
     * Downloads and decodes the image on the calling thread. Null when the URL cannot be read or
     * is not an image.
     */
    public static Bitmap loadBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Smallest power of two that brings the longer side within the texture limit; 1 for any
     * image up to 8192 px, e.g. 8000 by 6000.
     */
    public static int computeSampleSize(int width, int height) {
        int longSide = Math.max(width, height);
        int sampleSize = 1;
        while (longSide / sampleSize > MAX_TEXTURE_SIDE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
