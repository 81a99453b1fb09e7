/*
 * Lays out per-user cache folders under the app's cache directories, and deletes or measures them.
 * initDirectories sets the voices and images paths under the external cache dir and the record
 * path under the internal cache dir, each as base/userId/name/, creating folders that are absent.
 * clearCache deletes the user's external folder and nulls all three paths so the next
 * initDirectories rebuilds them. The single lazily made instance holds these paths and a running
 * size total that calculateSize adds to.
 */
package app.util2;

import android.content.Context;

import java.io.File;

public final class CacheManager {
    public static CacheManager instance;
    public String recordDir;
    public long totalSize = 0L;
    public String imagesDir;
    public String voicesDir;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public static void deleteRecursively(File file) {
        if (!file.exists()) {
            return;
        }
        // Children are deleted first because File.delete fails on a non-empty directory. An empty
        // directory, or one whose listing returns null, skips the loop.
        if (file.isDirectory() && file.listFiles() != null && file.listFiles().length > 0) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public final void clearCache(Context context, String userId) {
        // Only the external userId folder is deleted here. The record folder under the internal
        // cache is left on disk, and only its path is reset.
        deleteRecursively(new File(context.getExternalCacheDir() + File.separator + userId));
        this.voicesDir = null;
        this.recordDir = null;
        this.imagesDir = null;
    }

    /**
     * A null userId does nothing. A path already set is kept, so a later call with a different
     * userId leaves existing paths unchanged until clearCache resets them.
     */
    public final void initDirectories(Context context, String userId) {
        if (userId == null) {
            return;
        }
        try {
            File externalCacheDir = context.getExternalCacheDir();
            if (this.voicesDir == null) {
                // Each path ends in a slash; for userId u1 this gives <external cache>/u1/voices/.
                this.voicesDir = externalCacheDir + File.separator + userId + File.separator + "voices/";
                File voicesFolder = new File(this.voicesDir);
                if (!voicesFolder.exists()) {
                    // The mkdirs result is only logged, and the path stays set even when creation
                    // fails.
                    LogUtils.debugWithTag(voicesFolder.mkdirs() ? "声音缓存文件夹创建成功：" + this.voicesDir : "声音缓存文件夹创建失败", "PathUtil");
                }
            }
            if (this.imagesDir == null) {
                this.imagesDir = externalCacheDir + File.separator + userId + File.separator + "images/";
                File imagesFolder = new File(this.imagesDir);
                if (!imagesFolder.exists()) {
                    LogUtils.debugWithTag(imagesFolder.mkdirs() ? "图片缓存文件夹创建成功：" + this.imagesDir : "图片缓存文件夹创建失败", "PathUtil");
                }
            }
            if (this.recordDir == null) {
                this.recordDir = context.getCacheDir() + File.separator + userId + File.separator + "record/";
                File recordFolder = new File(this.recordDir);
                if (!recordFolder.exists()) {
                    LogUtils.debugWithTag(recordFolder.mkdirs() ? "上传片段缓存文件夹创建成功：" + this.recordDir : "上传片段缓存文件夹创建失败", "PathUtil");
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null context, is printed and leaves whichever paths were
            // already set.
            e.printStackTrace();
        }
    }

    /**
     * Adds the length of every regular file under file to totalSize and returns the running total.
     * Recursive calls add to the same field, so their return values are ignored. Nothing in this
     * class resets totalSize, so measuring a 10-byte file twice returns 20.
     */
    public final long calculateSize(File file) {
        if (!file.exists()) {
            return 0L;
        }
        if (!file.isDirectory()) {
            this.totalSize = file.length() + this.totalSize;
        } else {
            for (File child : file.listFiles()) {
                if (!child.isDirectory()) {
                    this.totalSize = child.length() + this.totalSize;
                } else {
                    calculateSize(child);
                }
            }
        }
        return this.totalSize;
    }
}
