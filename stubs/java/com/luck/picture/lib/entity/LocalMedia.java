// Stand-in for PictureSelector (not the real library): a picked media file (path, mime type, size).
package com.luck.picture.lib.entity;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Locale;

public class LocalMedia {
    private String path;
    private String realPath;
    private String mimeType;
    private int width;
    private int height;
    private String parentFolderName;

    /** Describes the local file at path; width and height come from its image bounds. */
    public static LocalMedia generateLocalMedia(Context context, String path) {
        LocalMedia media = new LocalMedia();
        media.path = path;
        media.realPath = path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        media.width = Math.max(options.outWidth, 0);
        media.height = Math.max(options.outHeight, 0);
        media.mimeType = mimeTypeOf(path, options.outMimeType);
        File parent = new File(path).getParentFile();
        media.parentFolderName = parent != null ? parent.getName() : null;
        return media;
    }

    /** A media entry for a URL (or path), with nothing else known. */
    public static LocalMedia generateHttpAsLocalMedia(String url) {
        LocalMedia media = new LocalMedia();
        media.path = url;
        return media;
    }

    private static String mimeTypeOf(String path, String decoded) {
        String name = path.toLowerCase(Locale.ROOT);
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".webp")) {
            return "image/webp";
        }
        if (name.endsWith(".gif")) {
            return "image/gif";
        }
        return decoded;
    }

    public String getPath() {
        return path;
    }

    public String getRealPath() {
        return realPath;
    }

    /** The path to use for the file (no compressed or cropped copies exist here). */
    public String getAvailablePath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The name of the folder holding the file. */
    public String getParentFolderName() {
        return parentFolderName;
    }
}
