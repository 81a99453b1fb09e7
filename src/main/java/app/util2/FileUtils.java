/*
 * Static file helpers that report a file's size in kilobytes rounded to two decimals, copy an
 * InputStream into a file after making sure the file and its parent directory exist, and close
 * several streams while swallowing failures. Once writeStreamToFile begins copying, its finally
 * block hands both the input and the output stream to closeAll.
 */
package app.util2;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class FileUtils {

    private FileUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * A missing file logs an error and returns 0.0. The byte count is divided by 1024 and
     * formatted with "#.00" in Locale.ROOT, which keeps '.' as the decimal point so Double.valueOf
     * can parse the text back. For example, 1536 bytes gives "1.50", which becomes 1.5.
     */
    public static double getFileSizeKb(String filePath) {
        long fileSize = 0;
        File f= new File(filePath);
        if (f.exists()) {
            fileSize = f.length();
        } else {
            LogUtils.error("","获取文件大小");
        }
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.valueOf(df.format((double) fileSize / 1024));
    }

    public static void writeStreamToFile(File file, InputStream in) {
        if(in==null){
            return;
        }

        // isReady stays false when the path is an existing directory, when the parent is null or
        // cannot be made a directory, or when createNewFile fails. In those cases the method
        // returns before closeAll, leaving the input stream open.
        boolean isReady = false;
        if (file.exists()) {
            isReady = file.isFile();
        } else {
            File parent = file.getParentFile();
            boolean isDirectoryReady = parent != null && (parent.exists() ? parent.isDirectory() : parent.mkdirs());
            if (isDirectoryReady) {
                try {
                    isReady = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!isReady) {
            return;
        }


        byte[] buffer = null;
        BufferedOutputStream bts = null;
        try {
            // append=false truncates any existing content, so the file ends up holding only the
            // stream's bytes. The copy runs in 1024-byte chunks until read returns -1.
            bts = new BufferedOutputStream(new FileOutputStream(file, false));
            buffer = new byte[1024];
            int readNum;
            while ((readNum = in.read(buffer, 0, 1024)) != -1) {
                bts.write(buffer, 0, readNum);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeAll(in, bts);
        }
    }

    /**
     * Null entries are skipped, and an IOException from one close is printed without stopping the
     * remaining closes.
     */
    public static void closeAll(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
