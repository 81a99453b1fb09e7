/*
 * Settings read by CompressTask: a size limit in KB, width and height caps, output format and
 * compression mode, defaulting to JPEG and mode 3.
 */
package app.image.compress;

import android.graphics.Bitmap;

import java.io.File;

public final class CompressConfig {
  public final java.io.File cacheDir;

  public int maxSizeKb ;
  public int maxWidth;
  public int maxHeight;
  public Bitmap.CompressFormat format;
  // compression mode: 1, 3 or 4
  public int quality;
  public String outputName;

  public CompressConfig(File cacheDir) {
    this.format = Bitmap.CompressFormat.JPEG;
    this.quality = 3;
    this.cacheDir = cacheDir;
  }
}
